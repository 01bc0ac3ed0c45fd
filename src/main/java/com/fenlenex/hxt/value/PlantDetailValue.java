/*
 * Holds one catalogue plant as the server returns it: an image URL, a name, and a nested info
 * object with two groups of text fields. PlantInfoValue splits into BasicValue, with facts such as
 * origin and blooming, and MaintenanceValue, with care advice. The classes have no setters or
 * constructors taking values. Any field absent from the data stays null, so each getter, including
 * the nested ones, may return null.
 */
package com.fenlenex.hxt.value;

/** One catalogue plant in full: its picture, name, basic facts and care notes. */
public class PlantDetailValue {
    private String img;
    private String name;
    private PlantInfoValue info;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public PlantInfoValue getInfo() {
        // Null when info is absent, which also leaves basic and maintenance out of reach.
        return info;
    }

    /**
     * Being static, it needs no enclosing PlantDetailValue instance.
     */
    public static class PlantInfoValue {
        private BasicValue basic;
        private MaintenanceValue maintenance;

        public BasicValue getBasic() {
            return basic;
        }

        public MaintenanceValue getMaintenance() {
            return maintenance;
        }
    }

    public static class BasicValue {
        /**
         * The underscored field name is kept, so its getter is getFloral_language.
         */
        private String floral_language;
        private String category;
        private String origin;
        private String production;
        private String blooming;
        private String color;

        public String getFloral_language() {
            return floral_language;
        }

        public String getCategory() {
            return category;
        }

        public String getOrigin() {
            return origin;
        }

        public String getProduction() {
            return production;
        }

        public String getBlooming() {
            return blooming;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Every field is free text; none is parsed into numbers here.
     */
    public static class MaintenanceValue {
        private String size;
        private String soil;
        private String sunlight;
        private String watering;
        private String fertilization;
        private String pruning;

        public String getSize() {
            return size;
        }

        public String getSoil() {
            return soil;
        }

        public String getSunlight() {
            return sunlight;
        }

        public String getWatering() {
            return watering;
        }

        public String getFertilization() {
            return fertilization;
        }

        public String getPruning() {
            return pruning;
        }
    }
}
