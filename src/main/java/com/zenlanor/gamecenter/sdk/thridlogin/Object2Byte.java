/*
 * Converts an object to Base64 bytes with Java serialization and back. object2Byte returns null
 * when writing fails, for example on a NotSerializableException. byte2Object returns null on a
 * corrupt stream or an unknown class. Both print the error instead of throwing.
 */
package com.zenlanor.gamecenter.sdk.thridlogin;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Object2Byte{
	
	public static byte[] object2Byte(Object target) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] base64Bytes = null;
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(target);
			// Base64.DEFAULT inserts line breaks into the output; byte2Object decodes with the
			// same flag.
			base64Bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return base64Bytes;
	}
	
	public static Object byte2Object(byte[] base64Bytes){
		Object object = null;
		ObjectInputStream ois = null;
		// Base64.decode runs outside the try, so invalid Base64 input throws
		// IllegalArgumentException to the caller instead of returning null.
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(base64Bytes, Base64.DEFAULT));
		try{
			ois = new ObjectInputStream(bais);
			try {
				object = ois.readObject();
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
