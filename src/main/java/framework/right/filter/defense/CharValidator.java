/*
 * Static scrubbers for incoming strings: charValidator deletes a fixed set of punctuation and any
 * and/or-to-equals run, LongValidator keeps only ASCII digits.
 */
package framework.right.filter.defense;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharValidator
{

	/** 字符转换类,防止sql注入 */
	public static String charValidator(String val) throws Exception
	{
		if (val == null)
		{
			return null;
		}
		val = val.replaceAll("\\|", "");
		val = val.replaceAll(";", "");
		val = val.replaceAll("'", "");
		val = val.replaceAll("<", "");
		val = val.replaceAll(">", "");
		val = val.replaceAll("\\(", "");
		val = val.replaceAll("\\)", "");
		// Case-insensitive and lazy, so it deletes from each "and" to the nearest "=" after it:
		// "brand=x" becomes "brx"; the next step does the same for "or".
		val = val.replaceAll("(?i)and.*?=", "");
		val = val.replaceAll("(?i)or.*?=", "");
		return val;
	}
	public static String LongValidator(String val){
		if(val==null)
			return null;
		StringBuffer buffer = new StringBuffer(val.length());
		Pattern pattern = Pattern
				.compile("[0-9]");
		Boolean flag=false;
		for (int i = 0; i < val.length(); i++) {
			Matcher macher = pattern.matcher(String.valueOf(val.charAt(i)));
			if (macher.matches()) {
				buffer.append(val.charAt(i));
				flag=true;
			}
		}
		// Input with no digit, including an empty string, yields "0"; "a1b2" yields "12".
		if(flag==false){
			return "0";
		}
		return buffer.toString();
	}
}
