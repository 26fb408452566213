/*
 * Volley request whose response body is parsed into a JSONObject and delivered to the listener.
 * The body depends on what was passed: a non-null JSONObject is sent as JSON. Otherwise Volley's
 * default body form-encodes the params map. With both null the request has no body.
 */
package com.welnera.electronicbalance.net.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * 返回JSONObject的请求，params不为空时以表单方式提交
 */
public class JsonObjectRequest extends Request<JSONObject> {
	private Response.Listener<JSONObject> listener;
	private JSONObject jsonRequest;
	private Map<String, String> params;

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, errorListener);
		this.jsonRequest = jsonRequest;
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public String getBodyContentType() {
		if (jsonRequest != null) {
			return "application/json; charset=utf-8";
		}
		return super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (jsonRequest != null) {
			// getBytes() uses the platform default charset, which is UTF-8 on Android and matches
			// the declared content type.
			return jsonRequest.toString().getBytes();
		}
		return super.getBody();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// parseCharset falls back to Volley's default charset when the headers name none.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// A bad charset or invalid JSON becomes a ParseError, which Volley passes to the error
			// listener instead of deliverResponse.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
