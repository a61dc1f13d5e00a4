package com.zaldavia.fatcat;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;

/**
 * The engine's file handle over one of the app's assets; the bytes are read as they are.
 */
final class ImageAsset extends FileHandle {

    /**
     * fileName is relative to the app's assets folder.
     */
    ImageAsset(String fileName, Context context, int key) {
        super(fileName, context.getAssets());
    }
}
