// Stand-in for the Alipay SDK's PayTask: billing is not available, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String answerForTest;

	/**
	 * Activity and payV2's arguments go unused; Alipay's PayTask pays the order through them.
	 */
	public PayTask(Activity activity) {
	}

	/** Answers resultStatus "6001" (not paid), unless a test set another status with setAnswerForTest. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", answerForTest != null ? answerForTest : "6001");
		result.put("result", "");
		return result;
	}

	/** For tests only: the resultStatus payV2 answers from now on (null: back to unpaid). */
	public static void setAnswerForTest(String resultStatus) {
		answerForTest = resultStatus;
	}
}
