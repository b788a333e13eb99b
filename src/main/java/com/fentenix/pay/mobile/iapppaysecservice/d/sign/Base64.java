/*
 * Converts between bytes and standard Base64 text with '=' padding, using two lookup tables filled
 * once in the static block. encode emits four characters for every three input bytes. decode
 * strips whitespace, checks every character and the padding, and returns null instead of throwing
 * on malformed input.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

public final class Base64{
   /**
    * BASE64解码对照表，非法字符为-1
    */
   private final static byte DECODE_TABLE[] = new byte[128];

	   // 根据BASE64编码表，生成字符数组
   private final static char[] ENCODE_TABLE = new char[64];
   static {

       // Every entry starts at -1, so isBase64Char rejects any ASCII character not set below,
       // including '='.
       for(int l = 0;l<DECODE_TABLE.length;l++){
           DECODE_TABLE[l] = -1;
       }
       // A-Z对应0-25
       for (char i = 'Z'; i >= 'A'; i--) {
           DECODE_TABLE[i] = (byte) (i - 'A');
       }
      
       // a-z对应26-51
       for (char i = 'z'; i >= 'a'; i--) {
           DECODE_TABLE[i] = (byte) (i - 'a' + 26);
       }
      
       // 0-9对应52-61
       for (char i = '9'; i >= '0'; i--) {
           DECODE_TABLE[i] = (byte) (i - '0' + 52);
       }
      
       // '+'对应62
       DECODE_TABLE['+'] = (byte) 62;
      
       // '/'对应63
       DECODE_TABLE['/'] = 63;
      
       int i = 0;
     
      
       // 填充ENCODE_TABLE[0,25]
       i = 0;
       for (char c = 'A'; i <= 25; c++) {
           ENCODE_TABLE[i] = c;
           i++;
       }
       // 填充ENCODE_TABLE[26,51]
       i = 26;
       for (char c = 'a'; i <= 51; c++) {
           ENCODE_TABLE[i] = c;
           i++;

       }
       // 填充ENCODE_TABLE[52,61]
       i = 52;
       for (char c = '0'; i <= 61; c++) {
           ENCODE_TABLE[i] = c;
           i++;
       }
       ENCODE_TABLE[62] = '+';
       ENCODE_TABLE[63] = '/';
   }
   public static String encode(final byte[] content){
   		if (content == null) {
           return null;
       }
       final int bitLen = content.length * 8;
       if (bitLen == 0) {
           return "";
       }
       // 总共需要的字符长度
       final int contentLen = (bitLen % 24) != 0 ? (bitLen / 24 + 1) * 4 : (bitLen / 24) * 4;
       // Sized by rounding up to whole 4-character groups: 5 bytes is 40 bits, 40 % 24 is nonzero,
       // so (1 + 1) * 4 = 8 characters.
       char[] finalContent = new char[contentLen];
       int index = 0;
       for (int i = 0, n = content.length / 3 * 3; i < n; index += 4) {
           // 读取3个字节共24bit
           byte b0 = content[i++];
           byte b1 = content[i++];
           byte b2 = content[i++];
           // 取出b1的低4位
           byte b1Last4 = (byte) (b1 & 0x0f);
           // 取出b0的低2位
           byte b0Last2 = (byte) (b0 & 0x03);
           // 取出b0的高6位
           byte b0High6 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xC0);
           // 取出b1的高4位
           byte b1High4 = (byte) ((b1 & 0x80) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xF0);
           // 取出b2的高2位
           byte b2High2 = (byte) ((b2 & 0x80) == 0 ? b2 >> 6 : (b2 >> 6) ^ 0xFC);
           // Java's >> on a negative byte copies the sign bit, so the shifts above XOR away the
           // copied high bits to keep each index in 0..63. For example, b0 = -1 gives -1 >> 2 =
           // -1, and XOR 0xC0 leaves 0x3F, index 63.
           finalContent[index] = ENCODE_TABLE[b0High6];
           finalContent[index + 1] = ENCODE_TABLE[b1High4 | (b0Last2 << 4)];
           finalContent[index + 2] = ENCODE_TABLE[b2High2 | (b1Last4 << 2)];
           finalContent[index + 3] = ENCODE_TABLE[b2 & 0x3F];
       }
       // 按已经读取的字节数
       int byteReaded = content.length / 3 * 3;
       // One leftover byte yields two characters plus ==, two leftover bytes yield three
       // characters plus =, and no leftover needs no tail.
       switch (content.length - byteReaded) {
           case 1: {
               byte b0 = content[byteReaded];
               byte b0Last2 = (byte) (b0 & 0x03);
               byte b0High6 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xC0);
               finalContent[index] = ENCODE_TABLE[b0High6];
               finalContent[index + 1] = ENCODE_TABLE[b0Last2 << 4];
               finalContent[index + 2] = '=';
               finalContent[index + 3] = '=';
           }
               break;
           case 2: {
               byte b0 = content[byteReaded];
               byte b1 = content[byteReaded + 1];
               byte b1Last4 = (byte) (b1 & 0x0f);
               byte b0Last2 = (byte) (b0 & 0x03);
               byte b0High6 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xC0);
               byte b1High4 = (byte) ((b1 & 0x80) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xF0);
               finalContent[index] = ENCODE_TABLE[b0High6];
               finalContent[index + 1] = ENCODE_TABLE[b1High4 | (b0Last2 << 4)];
               finalContent[index + 2] = ENCODE_TABLE[b1Last4 << 2];
               finalContent[index + 3] = '=';
           }
               break;
       }
       return new String(finalContent);
   }
   private static boolean isPadding(final char c){
   		return c =='=';
   }
   private static boolean isBase64Char(final char c){
   		// The c < 128 test runs first, so non-ASCII characters are rejected before they can index
   		// past the 128-entry table.
   		return (c<128) && (DECODE_TABLE[c]!=-1);
   }
   public static byte[] decode(final String content){
   		if (content == null) {
            return null;

        }
        // 去掉空白字符

        char[] finalContent = content.toCharArray();
        if (finalContent == null) {
            return null;
        }
        int rLen = finalContent.length;
        char[] tempCh = finalContent;
        finalContent = new char[rLen];
        int pubIdx = 0;
        // Copies non-whitespace characters to the front; pubIdx ends as the count kept, and the
        // rest of the array is ignored.
        for (int c : tempCh) {
            if ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t')) {
            } else {
                finalContent[pubIdx++] = (char) c;
            }
        }
        // Text whose non-whitespace length is not a multiple of four returns null.
        if (pubIdx % 4 != 0) {
            return null;
        }
        // 4个字符为一组
        int useCount = pubIdx / 4;
        // Empty or all-whitespace input decodes to an empty array, not null.
        if(useCount==0){
        	return new byte[0];
        }
        // 每个字符对应6bit
        byte[] decodeTable = DECODE_TABLE;
        // Sized for full groups; the padded branches below copy into a shorter array.
        byte[] d = new byte[useCount*3];
        byte b0=0,b1=0,b2=0,b3=0;
        char c0=0,c1=0,c2=0,c3=0;
        int idx=0,pIdx=0;
        //复制前N-1组
        for(int i=0;i<useCount-1;i++){
        		// '=' fails isBase64Char, so padding anywhere before the last group makes the
        		// result null.
        		c0=finalContent[idx++];
        		if(!isBase64Char(c0))
        			return null;
        		c1=finalContent[idx++];
        		if(!isBase64Char(c1))
        			return null;
        		c2=finalContent[idx++];
        		if(!isBase64Char(c2))
        			return null;
        		c3=finalContent[idx++];
        		if(!isBase64Char(c3))
        			return null;
        		 b0 = decodeTable[c0];
        		 b1 = decodeTable[c1];
        		 b2 = decodeTable[c2];
        		 b3 = decodeTable[c3];
        		 // Packs four 6-bit values into three bytes as 6 + 2, 4 + 4 and 2 + 6 bits.
        		 d[pIdx++] = (byte) ((b0 << 2) | (b1 >> 4));
                 d[pIdx++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                 d[pIdx++] = (byte) (b2 << 6 | b3);
        }
        
        //复制最后分组
	    c0=finalContent[idx++];
		if(!isBase64Char(c0)){
			return null;
		}     		
		c1=finalContent[idx++];
		if(!isBase64Char(c1)){
			return null;
		}
		// c2 and c3 are read without advancing idx, since they are only inspected before the
		// branch picks how many bytes to emit.
		c2=finalContent[idx];
		c3=finalContent[idx+1];
		//判断是否是填充字符
		if(isBase64Char(c2)&&isBase64Char(c3)){
			
		}else if(isPadding(c2)&&isPadding(c3)){
			//检查B1低四位是否为0
			if((decodeTable[c1]&0x0f)!=0){
				// With ==, the low four bits of c1 fall outside the single output byte and must be
				// zero. For example, QQ== gives Q = 16, 16 & 0x0f = 0, and (16 << 2) | (16 >> 4) =
				// 65.
				return null;
			}
			byte[] di = new byte[(useCount-1)*3+1];
			System.arraycopy(d, 0, di, 0, (useCount-1)*3);
			di[pIdx]= (byte) ((decodeTable[c0]<<2)|(decodeTable[c1]>>4));
			return di;
		}else if(!isPadding(c2)&&isPadding(c3)){
			//检查低两位
			if((decodeTable[c2]&0x03)!=0){
				// With one '=', the low two bits of c2 are unused and must be zero; the group
				// yields two bytes.
				return null;
			}
			byte[] di = new byte[(useCount-1)*3+2];
			System.arraycopy(d, 0, di, 0, (useCount-1)*3);
			byte bitVal = 0;
			bitVal = decodeTable[c0];
			bitVal = (byte) ((bitVal << 2) | (decodeTable[c1] >> 4));
			di[pIdx++] = bitVal;

           bitVal = decodeTable[c1];
           bitVal = (byte) (((bitVal << 4) & 0xff) | ((decodeTable[c2] >> 2) & 0xf));
           di[pIdx] = bitVal; //最后一个字符为填充符
           
			return di;
		} else {
			// Any other mix, such as '=' followed by a data character, is rejected.
			return null;
		}
        //复制
         byte bitVal = 0;
         // Reached only when c2 and c3 are both data characters; fills the last three bytes of d.
         bitVal = decodeTable[c0];
         bitVal = (byte) ((bitVal << 2) | (decodeTable[c1] >> 4));
         d[pIdx++] = bitVal;

         bitVal = decodeTable[c1];
         bitVal = (byte) (((bitVal << 4) & 0xff) | ((decodeTable[c2] >> 2) & 0xf));
         d[pIdx++] = bitVal;

         b0 = decodeTable[c2];
         b0 = (byte) (b0 << 6);
         b1 = decodeTable[c3];
         bitVal = (byte) ((b0 & 0xff) | b1);
         d[pIdx++] = bitVal;

        return d;
   }
}
