/*
 * Persists a single object to one fixed file in the app cache directory using Java serialization,
 * and reads it back. The write and the read are both synchronized on the shared instance, so they
 * never overlap on the file. Writes can be queued on a single background thread, which runs them
 * in submission order; each async read starts its own thread.
 */
package com.welronia.base.store;

import com.welronia.klf.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 描述：序列化工具类，使用的的是Java持久化
 */
public class DataSerializeableCache {
    private static DataSerializeableCache mPermissionCache = new DataSerializeableCache();
    /**
     * The app's private cache: no other app can write the file that unSerializableData reads back.
     */
    private final String PATH = App.instance().getCacheDir().getPath();
    private final String FILE_NAME = "permission";
    private final ExecutorService mSaveExecutor = Executors.newSingleThreadExecutor();

    public static DataSerializeableCache instance() {
        return mPermissionCache;
    }

    public void asyncSerializableData(final Object bean) {
        mSaveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                serializableData(bean);
            }
        });
    }


    /**
     * Each write replaces the previous contents, since FileOutputStream truncates the file. A bean
     * that is not Serializable fails with an IOException that is only logged.
     */
    public synchronized void serializableData(Object bean) {
        ObjectOutputStream oos = null; //对象输出流

        try {
            File file = new File(PATH, FILE_NAME);
            boolean createNewFile = true;
            if (!file.exists()) {
                createNewFile = file.createNewFile();
            }

            if (createNewFile) { // 文件已存在或创建成功时才写入
                oos = new ObjectOutputStream(new FileOutputStream(file));
            } else {
                return;
            }

            oos.writeObject(bean);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {// 流使用完时关闭
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback runs on the new background thread, not the caller's. It receives null when the
     * file is missing or cannot be read.
     */
    public void asyncUnSerializableData(final CallValue callValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callValue.value(unSerializableData());
            }
        }).start();
    }

    /**
     * Any failure, including a missing file or an unknown class, is logged and yields null.
     */
    public synchronized Object unSerializableData() {
        ObjectInputStream oin = null;
        Object bean = null;
        try {
            oin = new ObjectInputStream(new FileInputStream(new File(PATH, FILE_NAME)));
            bean = oin.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oin != null) {
                    oin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public interface CallValue {
        void value(Object data);
    }
}
