package com.zenlanor.gamecenter.sdk.thridlogin;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Object2Byte{
	
	/**
	 * Java-serializes target and Base64-encodes the bytes; returns null if serialization fails,
	 * e.g. when target is not Serializable.
	 */
	public static byte[] object2Byte(Object target) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] oAuth_Base64 = null;
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(target);
			oAuth_Base64 = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuth_Base64;
	}
	
	/**
	 * Reverses object2Byte; returns null on a corrupt stream or an unknown class. Base64.decode
	 * throws IllegalArgumentException on bad Base64, and that exception is not caught here.
	 */
	public static Object byte2Object(byte[] oAuth_Bytes){
		Object object = null;
		ObjectInputStream bis = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(oAuth_Bytes, Base64.DEFAULT));
		try{
			bis = new ObjectInputStream(bais);
			try {
				object = bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}catch(StreamCorruptedException e1){
			e1.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
		return object;
	}
}
