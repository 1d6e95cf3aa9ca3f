/*
 * Parsed response holding a list of HeWeather5Bean entries, each with a status String and a
 * BasicBean of city and id Strings.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class City {

    /**
     * The field name is capitalised; under Gson's default naming it must match its key exactly.
     */
    private List<HeWeather5Bean> HeWeather5;

    public List<HeWeather5Bean> getHeWeather5() {
        return HeWeather5;
    }

    public static class HeWeather5Bean {
        /**
         * The status is a String, so any check compares text, not numbers.
         */
        private String status;
        private BasicBean basic;

        public String getStatus() {
            return status;
        }

        public BasicBean getBasic() {
            return basic;
        }

        public static class BasicBean {
            private String city;
            private String id;

            public String getCity() {
                return city;
            }

            public String getId() {
                return id;
            }
        }
    }
}
