/*
 * Nests three levels: the outer bean holds one ResultBean, which holds an expName and a list of
 * ListBean entries, each pairing a status with a time string.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class WuliuBean {

    private ResultBean result;

    /**
     * Null when no result was set, so chained calls such as getResult().getList() need a null
     * check at each level.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String expName;
        private List<ListBean> list;

        public String getExpName() {
            return expName;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String status;
            /**
             * time is a String, so any ordering of entries is textual unless it is parsed.
             */
            private String time;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
