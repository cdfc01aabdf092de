/*
 * Resolves a device identifier, plus the IMEI and MAC text it is derived from, through fallback
 * chains. getImei and getMac try DeviceInfoCache, then an encrypted file in a hidden directory
 * under external storage, then the platform lookup, and finally a random string. getDeviceId tries
 * the cache and the file, then hashes IMEI plus MAC. Each result is written back to both the cache
 * and its file, named from the manufacturer plus a suffix, so later calls return the same value.
 */
package com.dalterio.framework.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalterio.framework.cache.DeviceInfoCache;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.RandomUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.PhoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceIdProvider {
	
	private static final String STORE_DIR_NAME = ".uts";

    /** 外部存储内容加密密钥 */
    private static final String ENCRYPT_KEY = "p9tjq0mbitlr";
    private static final String ALT_KEY = "3Uek3uNP";
	
	private static DeviceIdProvider instance;
	
	private static final String IMEI_SUFFIX = "_Imei";
	private static final String MAC_SUFFIX = "_Mac";
	
	private DeviceIdProvider(){
		
	}
	
	/**
	 * The null test is repeated under the class lock, so a thread that waited on the lock returns
	 * the instance another thread just built.
	 */
	private static DeviceIdProvider createInstance(){
		synchronized (DeviceIdProvider.class) {
			if(instance == null){
				instance = new DeviceIdProvider();
			}
			return instance;
		}
	}
	
	public static DeviceIdProvider getInstance(){
		if(instance == null){
			return createInstance();
		}
		return instance;
	}
	
	
	/**
	 * The file and cache are rewritten on every call, even on a cache hit. Only the returned copy
	 * is lowercased; the stored value keeps its original case.
	 */
	public String getDeviceId(Context context){
		String did = DeviceInfoCache.getDeviceId(context);
		if(TextUtils.isEmpty(did)){
			try {
				did = readStoredValue(getManufacturer());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(TextUtils.isEmpty(did)){
			did = buildDeviceId(context);
		}
		writeStoredValue(getManufacturer(), did);
		DeviceInfoCache.setDeviceId(context, did);
		
		return did.toLowerCase();
	}
	
	/** 由IMEI与MAC拼接后取MD5，缺失部分以随机值代替 */
	private String buildDeviceId(Context context){
		String imei = getImei(context);
		String mac = getMac(context);
		
		StringBuilder sb = new StringBuilder();
		
		// getImei already replaces empty results with a random string, so this check mainly
		// catches the literal text "null".
		if(TextUtils.isEmpty(imei) || imei.equals("null")){
			imei = RandomUtils.randomString();
		}
		sb.append(imei);
		
		// Android reports 02:00:00:00:00:00 when the real address is hidden, so it is treated as
		// missing. getMac has already stripped its colons.
		if(mac.equals("020000000000") || TextUtils.isEmpty(mac) || mac.equals("null")){
			mac = RandomUtils.randomString();
		}
		sb.append(mac);
		// IMEI and MAC are joined with no separator before hashing. If either part was random, an
		// empty cache and missing file later produce a different id.
		return EncryptUtils.encryptMD5ToString(sb.toString());
	}
	
	public String getMac(Context context){
		
		String m = DeviceInfoCache.getMac(context);
		if(TextUtils.isEmpty(m)){
			try {
				m = readStoredValue(getManufacturer() + MAC_SUFFIX);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(TextUtils.isEmpty(m)){
			try {
				m = DeviceUtils.getMacAddress(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(TextUtils.isEmpty(m)){
			m = RandomUtils.randomString();
		}
		// Stripping non-word characters turns aa:bb:cc:dd:ee:ff into aabbccddeeff. A random
		// fallback is cached and stored like a real address.
		m = m.replaceAll("[^\\w]", "");
		DeviceInfoCache.setMac(context, m);
		writeStoredValue(getManufacturer() + MAC_SUFFIX, m);
		return m;
	}
	
	public String getImei(Context context){
		String i = DeviceInfoCache.getImei(context);
		if(TextUtils.isEmpty(i)){
			i = readStoredValue(getManufacturer() + IMEI_SUFFIX);
		}
		if(TextUtils.isEmpty(i)){
			try {
				i = PhoneUtils.getIMEI(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(TextUtils.isEmpty(i)){
			i = RandomUtils.randomString();
		}
		i = i.replaceAll("[^\\w]", "");
		DeviceInfoCache.setImei(context, i);
		writeStoredValue(getManufacturer() + IMEI_SUFFIX, i);
		return i;
	}
	
	/**
	 * Falls back to "Device", giving file names such as Device_Imei when the manufacturer is
	 * empty.
	 */
	private String getManufacturer(){
		String m = DeviceUtils.getManufacturer();
		if(TextUtils.isEmpty(m)){
			m = "Device";
		}
		return m;
	}
	

    /**
     * Writes only while storage reports MEDIA_MOUNTED. Append is false, so each write replaces the
     * previous encrypted content.
     */
    private void writeStoredValue(String fileName, String value) {
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File file = getStoreFile(fileName);
                try (FileWriter fileWriter = new FileWriter(file.getAbsolutePath(),false)) {
                    fileWriter.write(CipherUtils.encrypt(value, ENCRYPT_KEY));
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
    }
	
    /**
     * Lines are joined without separators before decrypting. An empty or unreadable file, or
     * unmounted storage, yields null, which callers treat as missing.
     */
    private String readStoredValue(String fileName) {
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
        	File file = getStoreFile(fileName);
        	BufferedReader fileReader = null;
        	String data = "";
        	try {
				fileReader = new BufferedReader(new FileReader(file));
        		String readData = "";
                while ((readData = fileReader.readLine()) != null) {
                	data = data + readData;
                }
                fileReader.close();
			} catch (Exception e) {
				e.printStackTrace();
            }finally{
                if(fileReader!=null){
                    try {
	                    fileReader.close();
                    } catch (Exception e2) {
                    }
                }
            }
        	
        	if(data.equals("")){
        		return null;
        	}
        	return CipherUtils.decrypt(data, ENCRYPT_KEY);
        }
        return null;
    }
    
    /**
     * On an empty name or a failed create, this returns a File with an empty path instead of
     * throwing.
     */
    private File getStoreFile(String name){
    	if(!TextUtils.isEmpty(name)){
    		try {
    			String path = getStoreDir() + name;
    			File f = new File(path);
    			if(!f.exists()){
    				f.createNewFile(); 
    			}
    			return f;
    		} catch (Exception e) {
    			e.printStackTrace();
    			return new File("");
    		}
    	}else{
    		return new File("");
    	}
    }
    
    /**
     * mkdir creates only the last directory level, and the returned path ends with a separator so
     * a file name can be appended directly.
     */
    private String getStoreDir(){
    	String dir = getExternalRootDir() + File.separator + STORE_DIR_NAME;
    	File dirF = new File(dir);
    	if(!dirF.exists()){
    		dirF.mkdir();
    	}
    	return getExternalRootDir() + File.separator + STORE_DIR_NAME + File.separator;
    }
    
    private String getExternalRootDir(){
    	File sdf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
		try {
			if(!sdf.exists() || sdf.isDirectory()){
				sdf.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return sdf.getAbsolutePath();
    }

}
