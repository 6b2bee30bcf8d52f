/*
 * Computes MD5 signatures of strings and checks them. md5Hex hashes a string and toHexString turns
 * the 16 digest bytes into uppercase hex. verifySign hashes the data again and compares the result
 * with a given signature. printSignDemo runs one sign-then-verify round and prints it, and
 * bytesToLowerHex gives a lowercase hex form.
 */
package com.zaldadex.jiafutong.utils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * =======================================================
 * 加签验签的工具类
 * =======================================================
 */
public class MD5Utils {
	
	public static char[] HEX_DIGITS={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	//算法
	public static String ALGORITHM="MD5";
	
	/**
	 *字节数组转化为大写16进制字符串 
	 * 
	 */
	public static String toHexString(byte[] b) {
		StringBuffer buffer = new StringBuffer();    
		for (int i=0;i<b.length;++i) {    
		// High nibble first, e.g. byte 0xAB (-85) >> 4 is -6, and masking with 0x0f drops the sign
		// bits to give index 10 ('A'); the low nibble gives 11 ('B').
		buffer.append(HEX_DIGITS[(b[i]>>4)&0x0f]);    
		buffer.append(HEX_DIGITS[b[i]&0x0f]);    
		}     
		return buffer.toString();    
}    

	/**
	 * 此处演示加签和验签，demo的功能是首先明文数据生成签名
	 * 然后验签生成的签名是否和明文数据生成的签名相等
	 * @param args
	 */
	public static void printSignDemo(String[] args)throws Exception{
		//明文数据
		Map<String,String> content=new HashMap<String,String>();
		String plainText="你好！MD5!";
		//生成签名
		String sign=md5Hex(plainText);
		content.put("data", plainText);
		content.put("dataSign", sign);
		
		System.out.println("明文:"+content.get("data"));
		System.out.println("签名："+content.get("dataSign"));
		System.out.println("验签结果："+verifySign(plainText,sign));
	}
	
	/**
     * MD5 摘要
     * 
     */
    public  static String md5Hex(String data) throws Exception {
       // getBytes() uses the platform default charset, so signer and verifier must share it for
       // non-ASCII text such as the demo's to hash alike.
       byte[] b = data.getBytes();
        MessageDigest md = MessageDigest.getInstance(ALGORITHM);
        md.update(b);
        // MD5 yields 16 bytes, so the signature is always 32 uppercase hex characters.
        return toHexString(md.digest()); 
    }  
    public static String bytesToLowerHex(byte[] byArray) {
    	StringBuffer sb = new StringBuffer(byArray.length * 2);
    	for (int i = 0; i < byArray.length; i++) {
    		// Masking with 0xf0 before the shift keeps the nibble in 0-15, and Character.forDigit
    		// gives lowercase letters, e.g. 0xAB becomes "ab".
    		sb.append(Character.forDigit((byArray[i] & 0xf0) >> 4, 16));
    		sb.append(Character.forDigit(byArray[i] & 0xf, 16));
    	}
    	// hex数组转化为16进制字符串
    	return sb.toString();
    }
    //验签
    public static boolean verifySign(String data, String dataSign)throws Exception{
    	// 生成签名(源数据的16进制字符串)
		String md5Data = md5Hex(data);
		//判断验签是否通过
		if(md5Data.equalsIgnoreCase(dataSign)){
			return true;
		}
		else {
			return false;
		}
    }
}
