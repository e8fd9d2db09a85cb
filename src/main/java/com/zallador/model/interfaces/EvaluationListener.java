package com.zallador.model.interfaces;

/**
 * 功能:评估失败之后的点击接口
 */

public interface EvaluationListener {
    /**
     * 再次评估   跳转我的评估
     *
     * @param id
     */
    void onClickItem(int id, int position);
}
