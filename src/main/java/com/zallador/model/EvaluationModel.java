/*
 * One evaluation question: a title and a list of answers, each answer holding two text values,
 * title_key and title_limit.
 */
package com.zallador.model;

import java.util.List;

/**
 * 额度测评题目
 */
public class EvaluationModel {
    private String title;
    private List<AnswerModel> answer;

    public String getTitle() {
        return title;
    }

    public List<AnswerModel> getAnswer() {
        return answer;
    }

    /**
     * Static nested, so it can be created without an EvaluationModel instance.
     */
    public static class AnswerModel {
        private String title_key;
        private String title_limit;

        public String getTitle_key() {
            return title_key;
        }

        public String getTitle_limit() {
            return title_limit;
        }
    }
}
