package com.elveto.forum.entity.pai;

/**
 * Greeting templates for saying hi.
 */
public class PaiHiEntity {

    /** One template: its id (the notifytext_id sent with the greeting) and its text. */
    public static class PaiHiData {
        /**
         * Primitive int, so a template without an id reads 0 rather than null.
         */
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
