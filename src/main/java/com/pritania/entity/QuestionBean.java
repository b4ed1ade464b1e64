package com.pritania.entity;

import java.util.List;

/**
 * Quiz questions (Constant.GET_PK_QUES): the question, its options and the index of the right one.
 */
public class QuestionBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private String question;
        private List<String> options;
        /**
         * Points into options. This class does not tie it to options.size().
         */
        private int answer;

        public String getQuestion() {
            return question;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getAnswer() {
            return answer;
        }
    }
}
