/*
 * Stand-in for EasyPhotos' (com.huantansheng.easyphotos) image engine interface. The replacement's
 * picker is the system's own, so it draws no thumbnails and asks the engine for nothing.
 */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
