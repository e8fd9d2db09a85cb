package com.zallador.mine.inter;

/**
 * 描 述: 修改密码向fragment发送指令
 */
public interface OnChangePswStateListener {

    void onNext();
}
