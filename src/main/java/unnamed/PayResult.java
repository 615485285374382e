/*
 * Splits a semicolon-separated answer into parts and keeps the braced value of each known key.
 */
package unnamed;

/**
 * The answer of an Alipay payment: resultStatus={9000};memo={...};result={...}. Missing parts
 * stay null.
 */
public final class PayResult {
	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String value = part.substring(open + 2, part.length() - 1);
			// resultStatus is tested before result because it also starts with result; e.g.
			// resultStatus={9000} yields 9000.
			if (part.startsWith("resultStatus")) {
				resultStatus = value;
			} else if (part.startsWith("result")) {
				result = value;
			} else if (part.startsWith("memo")) {
				memo = value;
			}
		}
	}
}
