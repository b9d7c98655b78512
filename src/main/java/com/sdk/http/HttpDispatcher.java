/*
 * Runs each BaseRequest on TaskExecutor: wraps it in a ParamsRequest, performs it with HttpStack,
 * reads the body into bytes through a shared ByteArrayPool, decodes it as text and passes a
 * Response2 to deliver. A 2xx reply yields its status; any IOException, non-2xx statuses included,
 * yields status 0 with the exception message.
 */
package com.sdk.http;

import com.sdk.http.core.ByteArrayPool;
import com.sdk.http.core.HttpEntity;
import com.sdk.http.core.HttpResponse;
import com.sdk.http.core.HttpStack;
import com.sdk.http.core.PooledByteArrayOutputStream;
import com.sdk.http.core.RawResponse;
import com.sdk.http.core.request.ParamsRequest;
import com.sdk.module.core.analytics.Utils;
import com.talmetec.internal.task.Task;
import com.sdk.module.core.analytics.task.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class HttpDispatcher {
	
	private HttpStack httpClient = new HttpStack();
	
	protected final ByteArrayPool pool = new ByteArrayPool(4096);


	public static HttpDispatcher instance;

	public static HttpDispatcher getInstance() {
		if (instance == null) {
			instance = new HttpDispatcher();
		}
		return instance;
	}	

	public void enqueue(final BaseRequest delivery) {
		Task task = new Task() {
			@Override
			public void run() {
				try {
					ParamsRequest request;
					// The BaseRequest itself is the params source, so its pairs, content and
					// headers become the request body and headers.
					request = new ParamsRequest(delivery.getUrl(), delivery);
					HttpResponse httpResponse = httpClient.performRequest(request);
					int statusCode = httpResponse.getStatusCode();
					byte[] responseContents;

					// Read the body unless the request handled the response itself.
					if (httpResponse.getEntity() != null) {
						// ParamsRequest keeps the inherited handleResponse, which returns false,
						// so any present entity is read.
						if(!request.handleResponse(httpResponse)) {
							HttpEntity entity = httpResponse.getEntity();
							responseContents = readEntity(entity);
						}else{
							responseContents = new byte[0];
						}
					}else{
						responseContents = new byte[0];
					}

					// Checked after reading, so the body is consumed even on error; the bare
					// IOException gives deliver status 0 and a null message.
					if (statusCode < 200 || statusCode > 299) {
						throw new IOException();
					}
					
					RawResponse rawdata = new RawResponse(statusCode, responseContents, httpResponse.getHeaders());
					Response2 result = new Response2(statusCode);
					result.message = rawdata.decodeText("UTF-8");
					delivery.deliver(result);
					
				} catch (IOException e) {
					e.printStackTrace();
					Response2 result = new Response2(0);
					result.message = e.getMessage();
					delivery.deliver(result);
				}
			}
		};
		TaskExecutor.getInstance().execute(task);
	}
	
	private byte[] readEntity(HttpEntity entity) throws IOException {
		// A negative or small content length still gets a buffer of at least 256 bytes.
		PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new IOException();
			}
			String encoding = entity.getContentEncoding();
			if (encoding != null && encoding.contains("gzip")) {
				in = new GZIPInputStream(in);
			}
			buffer = pool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			// Copied before the finally block closes the stream and hands its buffer back to the
			// pool.
			return bytes.toByteArray();
		} finally {
			try {
				entity.consumeContent();
			} catch (Exception e) {
				Utils.log("Error occured when calling consumingContent");
			}
			pool.returnBuf(buffer);
			bytes.close();
		}
	}


}
