package com.zallador.mine.widget.stepview;

/**
 * One step of HorizontalStepView. state: 1 done, 0 current (or a failed end), -1 not reached.
 */
public class StepBean {

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
