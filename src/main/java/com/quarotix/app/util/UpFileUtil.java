/*
 * Finds files by extension in two ways. getLocalFileData walks the external storage tree with
 * RxJava and collects every .mp3 path, and queryFiles asks MediaStore for files whose path ends in
 * .up. Both pass the paths they find to LogUtils.logBlueTooth and return nothing.
 */
package com.quarotix.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class UpFileUtil {

    /**
     * The walk and the filter run on the io scheduler, and the whole list arrives on the main
     * thread in a single call. The .mp3 match is case-sensitive, so a name ending in .MP3 is
     * skipped.
     */
    @SuppressLint("CheckResult")
    public static void getLocalFileData(){
        String path = Environment.getExternalStorageDirectory().getPath();


        Observable.just(new File(path))
                .flatMap(new Function<File, Observable<File>>() {
                    @Override
                    public Observable<File> apply(@NonNull File file) throws Exception {
                        return listFiles(file);
                    }
                })
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(@NonNull File file) throws Exception {
                        return file.getName().endsWith(".mp3");
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> s) throws Exception {
                        for (File file : s) {
                            LogUtils.logBlueTooth( "获取到的路径:" + file.getAbsolutePath());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the walk, and no list is delivered.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = "=throwable==>" + throwable.getMessage();
                    }
                });
    }


    /**
     * Expands a directory recursively into its children and emits each plain file as a single
     * item. If listFiles() returns null for a directory, fromArray throws, and the whole walk ends
     * in the error consumer.
     */
    private static Observable<File> listFiles(File f) {
        if(f.isDirectory())
            return  Observable.fromArray(f.listFiles()).flatMap(new Function<File, Observable<File>>() {

                @Override
                public Observable<File> apply(@NonNull File file) throws Exception {
                    return listFiles(file);
                }
            });
        return  Observable.just(f);

    }


    public static void queryFiles(Context context) {

        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        // The SQLite LIKE pattern %.up matches paths ending in .up, ignoring case for ASCII
        // letters.
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";

        String[] selectionArgs = new String[]{"%.up"};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                null);

        // Each row's id, path and size are read as strings, and only the path is passed on; the
        // cursor is closed after the loop whether or not any rows were found.
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            do {
                String id = cursor.getString(idIndex);
                String filePath = cursor.getString(dataIndex);
                String fileSize = cursor.getString(sizeIndex);

                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                LogUtils.logBlueTooth("获取：" + filePath);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }


}
