/*
 * Holds one effect as Gson decodes it; the field names match JSON keys such as image_url and
 * video_url.
 */
package com.pelbeno.partical.particalModel;

public class EffectClass {
    private String name;
    private String image_url;
    private String video_url;
    private int width;

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }
}
