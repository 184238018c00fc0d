/*
 * Integer trigonometry and helpers for a sprite game. Angles are whole degrees, and sine, cosine
 * and tangent are fixed-point values scaled by 1024, read from tables that the static initializer
 * fills once. sin, cos and atan2 fold each quadrant onto the 0..90 tables, while distance, isNear
 * and direction compare BaseSprite positions through idX and idY. sort orders a Vector of
 * BaseSprite by getSortKey in place, and split cuts strings on a literal separator.
 */
package dorrara;

import java.util.Vector;

public final class Trig {
	/**
	 * Sine of 0..90 degrees times 1024, so index 30 holds 512 and index 90 holds 1024.
	 */
	private static short sineTable[];
	private static short cosineTable[];
	/**
	 * Tangent of 0..90 degrees times 1024; index 90 holds Integer.MAX_VALUE because its cosine is
	 * 0.
	 */
	private static int tangentTable[];
	private static final String[] strings;
/**
 * Expects 0..359; larger angles are mirrored onto the table, so 200 reads -sineTable[20] = -350
 * and 300 reads -sineTable[60] = -887.
 */
public static final int sin(int i){
		if (i < 0 || i >= 0x5a)
		{
			if (i >= 0x5a && i < 0xb4)
					return sineTable[0xb4 - i];
			if (i >= 0xb4 && i < 0x10e)
					return -sineTable[i - 0xb4];
			else
					return -sineTable[0x168 - i];
		} else
		{
			return sineTable[i];
		}
	}
/**
 * Same folding as sin with cosine signs: 120 gives -cosineTable[60], which equals -sineTable[30] =
 * -512.
 */
public static final int cos(int i)
	{
		if (i < 0 || i >= 0x5a)
		{
			if (i >= 0x5a && i < 0xb4)
				return -cosineTable[0xb4 - i];
			if (i >= 0xb4 && i < 0x10e)
				return -cosineTable[i - 0xb4];
			else
				return cosineTable[0x168 - i];
		} else
		{
			return cosineTable[i];
		}
	}
public static final int atan2(int i, int j)
	{
		int k;
		if (i != 0)
		{
			// ratio is |j/i| scaled by 1024 to match tangentTable, and the loop takes the first
			// angle whose tangent reaches it, so i=100, j=100 gives 1024 and stops at 45; entry 90
			// is Integer.MAX_VALUE, so the search ends by then.
			int ratio = Math.abs((j << 10) / i);
			int index;
			for (index = 0; index <= 90; index++)
				if (tangentTable[index] >= ratio)
					break;

			k = index;
			// Signs fold the first-quadrant angle, so i=-100, j=100 gives 135, both negative give
			// 225, and j negative alone gives 315 (or 360 when the index is 0).
			if (j >= 0 && i < 0)
				k = 180 - k;
			if (j < 0 && i < 0)
				k += 180;
			if (j < 0 && i >= 0)
				k = 360 - k;
		} else
		{
			// A vertical vector: positive j gives 90, while zero or negative j gives 270, so (0,
			// 0) also yields 270.
			k = j <= 0 ? 270 : 90;
		}
		return k;
	}
/**
 * One correction step only, so inputs from -360 to 719 land in 0..359.
 */
public static final int normalizeAngle(int i){
	if (i >= 360)
		i -= 360;
	if (i < 0)
		i += 360;
	return i;
}
	// integer square root of the squared distance, by Newton's method
public static int distance(int ax, int ay, int bx, int by) {
		int len = (ax - bx) * (ax - bx) + (ay - by) * (ay - by), lastDist = 0;
		if (len <= 0) { return 0; }
		// Newton steps start from len/2 rounded up and stop when guesses differ by at most 1; for
		// (0,0) to (3,4), len 25 goes 13, 6, 5 and returns 5.
		int dist = (len + 1) / 2;
		do {
			lastDist = dist;
			dist = dist / 2 + len / (dist * 2);
		} while (Math.abs(lastDist - dist) > 1);
		return dist;
	}
public static boolean isNear(BaseSprite ma,BaseSprite mb){
		// Both axis gaps must be strictly under half of Game.screenWidth plus 100.
		if(Math.abs(ma.idX-mb.idX)<Game.screenWidth/2+100&&Math.abs(ma.idY-mb.idY)<Game.screenWidth/2+100){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Ascending by getSortKey; an empty or one-element Vector returns at once because high-low is
	 * at most 0.
	 */
	public static void sort(Vector arr)  {
		quickSort(arr, 0, arr.size()-1);
	}
 
	private static void quickSort(Vector  arr, int low, int high) {
	  // Any exception, such as an element that is not a BaseSprite, ends this call and leaves the
	  // range as partitioned so far.
	  try
	  {
    		if (high-low<=0) return;
    		int pivotIndex =  partition(arr, low, high, ((BaseSprite)arr.elementAt(high)).getSortKey());
    		quickSort(arr, low, pivotIndex-1);
    		quickSort(arr, pivotIndex+1, high);
	  }
	  catch (Exception e){}
	}
	/**
	 * The left scan stops at the first key not below pivot, and the pivot at right ends that scan;
	 * the right scan stops at a key not above pivot or at index 0. After the pointers meet, the
	 * pivot is swapped into leftPointer, its final position.
	 */
	private static int partition( Vector arr, int left, int right, int pivot) {
		int leftPointer = left -1;
		int rightPointer = right;
		try{
		while (true) {
			while (((BaseSprite) arr.elementAt(++leftPointer)).getSortKey()<pivot ) ;
			while (rightPointer>0 && ((BaseSprite) arr.elementAt(--rightPointer)).getSortKey()>pivot ) ;
			if (leftPointer >= rightPointer)  break;
			swap(arr, leftPointer, rightPointer); 
		}
		swap(arr, leftPointer, right);
		return leftPointer;
		} catch (Exception e){
		return leftPointer;}
 	}
	
	/**
	 * Elements with equal keys are not exchanged, so such calls leave the Vector unchanged.
	 */
	private static void swap( Vector arr, int first, int second) {
		Object temp = arr.elementAt(second);
		if (((BaseSprite) arr.elementAt(second)).getSortKey()!=((BaseSprite) arr.elementAt(first)).getSortKey()){
		arr.setElementAt(arr.elementAt(first), second);
		arr.setElementAt(temp, first);}
	}
public static int abs(int x){return x>0?x:-x;}
	/**
	 * With the horizontal gap at least the vertical one (ties go horizontal), returns 2 when mb is
	 * left of ma and 3 otherwise; else 0 when mb has the larger idY and 1 otherwise. An exception
	 * gives 0.
	 */
	public static short direction(BaseSprite ma, BaseSprite mb) {
		try{
		if (abs(ma.idX-mb.idX)>=abs(ma.idY-mb.idY)) {if (mb.idX<ma.idX) return 2; return 3;}
		if (mb.idY>ma.idY) return 0;
		} catch(Exception e){return 0;}
		return 1;
	}
	
	/**
	* <p>
	* Chuyen mot chuoi (String) thanh mang (String[]) 
	* <p>
	* thong qua dau phan cach thich hop (khong chiu cu phap Regex - regular expressions)
	* 
	* @param str  Chuoi (String) can lam viec.
	* @param separator  Ky tu(s) dung de phan cach
	* @return Mang String[] 
	*/
	public static String[] split(String str, String separator)
	{
		Vector vec = new Vector();
		int i = 0;
		int f = 0;
		// Each piece before a match is kept and str is cut past the match, so f stays 0; "a,,b"
		// split on "," gives {"a", "", "b"}.
		i = str.indexOf(separator);
		while (i>=0)
		{
			vec.addElement( str.substring(f, i) );
			str = str.substring(i + separator.length());
			i = str.indexOf(separator);
		}
		// The remainder is always added, so the result has at least one element and a trailing
		// separator yields a trailing "".
		vec.addElement(str);
		String[] s = new String[ vec.size() ];
		if ( vec.size() > 0 )
		{
			for (int k=0; k<vec.size(); k++) {
				s[k] = (String)vec.elementAt(k);
			}
			return s;
		}
		else return s;
	}
/**
 * Forwards to GameResources.manhattanDistance with arguments in the order x1, x2, y1, y2.
 */
public static int lookupSwapped(int x1, int y1, int x2, int y2){
return  GameResources.manhattanDistance(x1,x2,y1,y2);
}
 private static int valueForCode(int code) {
    switch (code) {
      case 0x01:return 0x01;
      case 0x02:return 0x02;
      case 0x03:return 0x03;
      case 0x04:return 0x04;
      case 0x05:return 0x05;
      default:return 0x00;
    }
  }
	// decodes the data, then stores its length-prefixed entries into array from offset on
	private static void decodeInto(String data,int key,String[] array,int offset)
	{int p=0;

		char[] chars=data.toCharArray();
		// Each char is XORed with key combined with one of seven constants chosen by its position
		// modulo 7.
		for(int i=0;i<chars.length;i++){
			switch(i%7){
		case 0:p=key;p=p^0x1F8B;break;case 1:p=key;p=p^0xEAC9;break;case 2:p=key;p=p^0x6291;break;case 3:p=key;p=p^0xB6E6;break;case 4:p=key;p=p^0x049A;break;case 5:p=key;p=p^0xED20;break;default:p=key;p=p^0xDD77;break;}

 chars[i]=(char)(chars[i]^p);
}

		int idx=0;
		int in;
		// Decoded chars form records of one length char followed by that many chars; each becomes
		// an interned string in the next slot from offset until the chars run out.
		for(in=offset;idx<chars.length;in=in+1){
			int len=(int)chars[idx];
			idx++;
			array[in]=new String(chars,idx,len).intern();
			idx+=len;
		}
	}
 static
	{
		strings=new String[13];
decodeInto("\u9d9f\u682d\ue074\u2a40\u867c\u7184\u5e71\u8321\u767d\ufe27\u2a56\u9828\u6fc7\u41d7\u8329\u7665\ufe3f\u2a4e\u8694\u6fcc\u5f9a\u8335\u7671\ufe2d\u3409\u9820\u71e4\u41b1\u834b\u760b\ue091\u340e\u8673\u71ec\u5e5b\u8345\u68c7\ue067\u3411\u9850\u6fd0\u41bf\u9d7a\u761d\ufe47\u2a36\u9848\u71fc\u5f74\u9c2f\u7617\ufe49\u2a3c\u987e\u71c6\u5f79\u9d74\u6835\ufe73\u358a\u987a\u6e95\u419b\u8365\u7621\ufe7b\u2a12\u869a\u6fd8\u4181\u8379\u7635\ufe61\u34e2\u86fe\u6f24\u5f17\u9d8f\u68a5\ue095\u348c\u869e\u6f50\u5f73\u9df7",33285,strings,0);

"\u67d8\u50fb\u9814\u6bfd\ub323\uc1aa\u7661\uf7af\u537c\u439d\u9ff8\u14a5".toCharArray()[3] ^= 12965;

short[] sineTemp;
int fiftClock=0x5CD717B5;
		// Index 0 keeps its default 0, which is sin 0.
		sineTemp = new short[91];
		sineTemp[1] = 18;
		sineTemp[2] = 36;
		sineTemp[3] = 54;
		sineTemp[4] = 71;
		sineTemp[5] = 89;
		sineTemp[6] = 107;
		sineTemp[7] = 125;
		sineTemp[8] = 143;
		sineTemp[9] = 160;
		sineTemp[10] = 178;
		sineTemp[11] = 195;
		sineTemp[12] = 213;
		sineTemp[13] = 230;
		sineTemp[14] = 248;
		sineTemp[15] = 265;
		sineTemp[16] = 282;
		sineTemp[17] = 299;
		sineTemp[18] = 316;
		sineTemp[19] = 333;
		sineTemp[20] = 350;
		sineTemp[21] = 367;
		sineTemp[22] = 384;
		sineTemp[23] = 400;
		sineTemp[24] = 416;
		sineTemp[25] = 433;
		sineTemp[26] = 449;
		sineTemp[27] = 465;
		sineTemp[28] = 481;
		sineTemp[29] = 496;
		sineTemp[30] = 512;
		sineTemp[31] = 527;
		sineTemp[32] = 543;
		sineTemp[33] = 558;
		sineTemp[34] = 573;
		sineTemp[35] = 587;
		sineTemp[36] = 602;
		sineTemp[37] = 616;
		sineTemp[38] = 630;
		sineTemp[39] = 644;
		sineTemp[40] = 658;
		sineTemp[41] = 672;
		sineTemp[42] = 685;
		sineTemp[43] = 698;
		sineTemp[44] = 711;
		sineTemp[45] = 724;
		sineTemp[46] = 737;
		sineTemp[47] = 749;
		sineTemp[48] = 761;
		sineTemp[49] = 773;
		sineTemp[50] = 784;
		sineTemp[51] = 796;
		sineTemp[52] = 807;
		sineTemp[53] = 818;
		sineTemp[54] = 828;
		sineTemp[55] = 839;
		sineTemp[56] = 849;
		sineTemp[57] = 859;
		sineTemp[58] = 868;
		sineTemp[59] = 878;
		sineTemp[60] = 887;
		sineTemp[61] = 896;
		sineTemp[62] = 904;
		sineTemp[63] = 912;
		sineTemp[64] = 920;
		sineTemp[65] = 928;
		sineTemp[66] = 935;
		sineTemp[67] = 943;
		sineTemp[68] = 949;
		sineTemp[69] = 956;
		sineTemp[70] = 962;
		sineTemp[71] = 968;
		sineTemp[72] = 974;
		sineTemp[73] = 979;
		sineTemp[74] = 984;
		sineTemp[75] = 989;
		sineTemp[76] = 994;
		sineTemp[77] = 998;
		sineTemp[78] = 1002;
		sineTemp[79] = 1005;
		sineTemp[80] = 1008;
		sineTemp[81] = 1011;
		sineTemp[82] = 1014;
		sineTemp[83] = 1016;
		sineTemp[84] = 1018;
		sineTemp[85] = 1020;
		sineTemp[86] = 1022;
		sineTemp[87] = 1023;
		sineTemp[88] = 1023;
		sineTemp[89] = 1024;
		sineTemp[90] = 1024;
		sineTable = sineTemp;
cosineTable = new short[91];
		tangentTable = new int[91];
		// Cosine mirrors sine, and the tangent shifts sine left by 10 before dividing to keep the
		// 1024 scale, e.g. index 45 gives 724*1024/724 = 1024.
		for (int j = 0; j <= 90; j++)
		{
			cosineTable[j] = sineTable[90 - j];
			if (cosineTable[j] == 0){
			tangentTable[j] = 0x7fffffff;}
			else{
			tangentTable[j] = (sineTable[j] << 10) / cosineTable[j];}
		}
String [][] groups;
		groups = new String[2][];
String [] firstGroup;
		firstGroup = new String[7];
		firstGroup[0] = strings[ 0 ];
		firstGroup[1] = strings[ 1 ];
		firstGroup[2] = strings[ 2 ];
		firstGroup[3] = strings[ 3 ];
		firstGroup[4] = strings[ 4 ];
		firstGroup[5] = strings[ 5 ];
		firstGroup[6] = strings[ 6 ];
		groups[0] = firstGroup;
String [] secondGroup;
		secondGroup = new String[7];
		secondGroup[0] = strings[ 7 ];
		secondGroup[1] = strings[ 8 ];
		secondGroup[2] = strings[ 9 ];
		secondGroup[3] = strings[ 10 ];
		secondGroup[4] = strings[ 10 ];
		secondGroup[5] = strings[ 11 ];
		secondGroup[6] = strings[ 12 ];
		groups[1] = secondGroup;

    }

}
