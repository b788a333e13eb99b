/*
 * Read-only ContentProvider that serves files from the app's internal files directory, chosen by
 * the last segment of the requested URI, and reports each one as an Android package archive.
 * openFile resolves the name against getFilesDir and rejects any path whose canonical parent is
 * not that directory. query and insert return null, and delete and update return 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.tenpay;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 把复制到应用文件目录的财付通安装包以 content:// 链接交给安装程序，只读；不导出，只按链接的授权读取
 */
public class TenPayApkProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = getContext().getFilesDir();
        File file = new File(dir, uri.getLastPathSegment());
        try {
            // Canonical paths resolve .. and symbolic links, so a segment such as ../x, whose
            // parent is the outer directory, fails this check and throws FileNotFoundException.
            if (!file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            // A failure to resolve canonical paths is reported as FileNotFoundException too.
            throw new FileNotFoundException(uri.toString());
        }
        // Opened read-only whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
