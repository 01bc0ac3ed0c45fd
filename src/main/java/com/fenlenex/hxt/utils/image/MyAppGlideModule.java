/*
 * Subclasses AppGlideModule without overriding anything, so all Glide defaults stay in place.
 */
package com.fenlenex.hxt.utils.image;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
