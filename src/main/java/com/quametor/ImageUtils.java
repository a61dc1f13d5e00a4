/*
 * Helpers for picked images. One maps a content URI to a file path through MediaStore; the other
 * decodes a file at reduced size and saves it as JPEG. Errors are caught and give an empty path or
 * false.
 */
package com.quametor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

	public static String getRealPathFromUri(Context context, Uri uri) {
		String filePath = "";
		// Above API 18, document URIs are looked up by id in the external images table. Other
		// URIs, and all URIs on older versions, are queried directly for their data column.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				try {
					String wholeID = DocumentsContract.getDocumentId(uri);
					// Takes the second colon-separated part, so a document id of image:42 gives
					// 42.
					String id = wholeID.split(":")[1];
					String[] column = { MediaStore.Images.Media.DATA };
					String sel = MediaStore.Images.Media._ID + "=?";
					Cursor cursor = context.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							column, sel, new String[] { id }, null);
					int columnIndex = cursor.getColumnIndex(column[0]);
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(columnIndex);
					}
					cursor.close();
				} catch (Exception ex) {
				}

			} else {
				try {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = context.getContentResolver().query(uri,
							filePathColumn, null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					filePath = cursor.getString(columnIndex);
					cursor.close();
				} catch (Exception ex) {
				}
			}
		} else {
			try {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(uri,
						filePathColumn, null, null, null);
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				filePath = cursor.getString(columnIndex);
				cursor.close();
			} catch (Exception ex) {
			}
		}
		return filePath;
	}

	private static Bitmap decodeSampledBitmap(String path, int maxLength) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, option);
			option.inJustDecodeBounds = false;
			int w = option.outWidth;
			int h = option.outHeight;
			// Sample size is (longest side - 1) / maxLength in integer division, and BitmapFactory
			// rounds it down to a power of two, treating values below 1 as 1. A 4000 by 3000 image
			// with maxLength 1000 gives 3, decoded at 2000 by 1500.
			if (w > h) {
				option.inSampleSize = (w - 1) / maxLength;
			} else {
				option.inSampleSize = (h - 1) / maxLength;
			}
			bm = BitmapFactory.decodeFile(path, option);
		} catch (Exception ex) {
		}
		return bm;
	}

	public static Boolean saveScaledBitmap(String path, File file, int maxWidth) {
		Bitmap bmScaled = null;
		bmScaled = decodeSampledBitmap(path, maxWidth);
		try {
			// Any old file is removed first. The bitmap is recycled after compressing, and the
			// result is whether compress succeeded.
			if (file.exists())
				file.delete();
			FileOutputStream out = new FileOutputStream(file);
			if (null != bmScaled) {
				boolean saved = bmScaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				bmScaled.recycle();
				return saved;
			}
			out.close();
		} catch (FileNotFoundException e) {
			// A failed open or write deletes the file and returns false.
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
		return false;
	}
}
