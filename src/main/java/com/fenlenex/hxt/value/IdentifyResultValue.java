package com.fenlenex.hxt.value;

/** One candidate of a photo identification: the plant's name, a similarity score 0..1 and its encyclopedia entry. */
public class IdentifyResultValue {
    private String name;
    private double score;
    private BaikeInfoValue baike_info;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }

    public BaikeInfoValue getBaike_info() {
        return baike_info;
    }

    public static class BaikeInfoValue {
        private String image_url;
        private String description;

        public String getImage_url() {
            return image_url;
        }

        public String getDescription() {
            return description;
        }
    }
}
