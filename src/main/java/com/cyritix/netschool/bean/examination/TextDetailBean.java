/*
 * Mutable data holder whose only field is an ExaminationEntityBean. That bean carries id, title,
 * introduction, examTime, totalPoints and a list of ExaminationTopicEntitiesBean entries with
 * answer, id, title and topQuestion. A reader walks from TextDetailBean to examinationEntity to
 * examinationTopicEntities, and any level can be null because nothing is set by default.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class TextDetailBean {

    private ExaminationEntityBean examinationEntity;

    public ExaminationEntityBean getExaminationEntity() {
        return examinationEntity;
    }

    public void setExaminationEntity(ExaminationEntityBean examinationEntity) {
        this.examinationEntity = examinationEntity;
    }

    public static class ExaminationEntityBean {
        /**
         * Null, not empty, until set; the getter returns the stored list itself.
         */
        private List<ExaminationTopicEntitiesBean> examinationTopicEntities;
        /**
         * A String here, while ShowBannerBean keeps its examTime as a long.
         */
        private String examTime;
        private int id;
        private String introduction;
        private String title;
        /**
         * An int here but a String in SavaBean's ExaminationEntityBean, so values move between the
         * two only through conversion.
         */
        private int totalPoints;

        public List<ExaminationTopicEntitiesBean> getExaminationTopicEntities() {
            return examinationTopicEntities;
        }

        public void setExaminationTopicEntities(List<ExaminationTopicEntitiesBean> examinationTopicEntities) {
            this.examinationTopicEntities = examinationTopicEntities;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        /**
         * Nested two levels deep, so from outside it is named
         * TextDetailBean.ExaminationEntityBean.ExaminationTopicEntitiesBean. Its id and
         * topQuestion default to 0.
         */
        public static class ExaminationTopicEntitiesBean {
            private String answer;
            private int id;
            private String title;
            private int topQuestion;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTopQuestion() {
                return topQuestion;
            }

            public void setTopQuestion(int topQuestion) {
                this.topQuestion = topQuestion;
            }
        }
    }
}
