package com.norvabex.sspsdk.ssp.reward;

import org.json.JSONObject;

public class ExtraTaskResponse {
	public int code;
	public String message;

	/**
	 * Constructor.
	 *
	 * @param json response
	 */
	public ExtraTaskResponse(JSONObject json) {
		code = -1;
		code = json.optInt("code");
		message = json.optString("msg");
	}

	/**
	 * Constructor.
	 *
	 * @param code error code
	 * @param message error message
	 */
	public ExtraTaskResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * get error code
	 *
	 * @return code
	 */
	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "ExtraTaskResponse{" +
				"code=" + code +
				", message=" + message +
				'}';
	}
}
