package com.pritania.model.bean;

public class CardBean {

    public static class Data {
        private int id;
        private String name;
        private String good_image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGood_image() {
            return good_image;
        }
    }
}
