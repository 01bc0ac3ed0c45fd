package com.fenlenex.hxt.utils.image;

import com.huantansheng.easyphotos.engine.ImageEngine;

/** The image engine handed to EasyPhotos' album (a singleton, as the picker expects). */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}
