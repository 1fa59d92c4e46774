package com.quarotix.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import e.a.w0.b.f_2;
import e.a.w0.c.i0;
import e.a.w0.g.g_2;
import e.a.w0.g.o;
import e.a.w0.g.r;
import e.a.w0.n.b_2;

import java.io.File;
import java.util.List;

public class UpFileUtil {

    @SuppressLint("CheckResult")
    public static void getLocalFileData(){
        String path = Environment.getExternalStorageDirectory().getPath();


        i0.y3(new File(path))
                .p2(new o<File, i0<File>>() {
                    @Override
                    public i0<File> apply(@f_2 File file) throws Exception {
                        return listFiles(file);
                    }
                })
                .j2(new r<File>() {
                    @Override
                    public boolean test(@f_2 File file) throws Exception {
                        // The suffix match is case-sensitive, so "song.MP3" is skipped.
                        return file.getName().endsWith(".mp3");
                    }
                })
                .u7()
                .i1(e.a.w0.a.e.b_2.d())
                .O1(b_2.e())
                .M1(new g_2<List<File>>() {
                    @Override
                    public void accept(List<File> s) throws Exception {
                        for (File file : s) {
                            LogUtils.logBlueTooth( "获取到的路径:" + file.getAbsolutePath());
                        }
                    }
                }, new g_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = "=throwable==>" + throwable.getMessage();
                    }
                });
    }


    /**
     * A directory recurses into each child through listFiles. Any other File ends the recursion
     * and is emitted as itself.
     */
    private static i0<File> listFiles(File f) {
        if(f.isDirectory())
            return  i0.P2(f.listFiles()).p2(new o<File, i0<File>>() {

                @Override
                public i0<File> apply(@f_2 File file) throws Exception {
                    return listFiles(file);
                }
            });
        return  i0.y3(f);

    }


    public static void queryFiles(Context context) {

        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        // SQLite LIKE ignores ASCII case, so "%.up" also matches paths ending in ".UP".
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";

        String[] selectionArgs = new String[]{"%.up"};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            do {
                String id = cursor.getString(idIndex);
                String filePath = cursor.getString(dataIndex);
                String fileSize = cursor.getString(sizeIndex);

                // With no '/', lastIndexOf returns -1, and +1 gives 0, so the whole path is used.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                // Rows are only logged, and the id, size and name are not used further.
                LogUtils.logBlueTooth("获取：" + filePath);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }


}
