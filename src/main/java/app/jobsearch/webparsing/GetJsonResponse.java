/*
 * Wraps HttpURLConnection for a GET, a form POST and a multipart file POST. All three end in read,
 * which drains the reply as UTF-8 text and always disconnects. Any IOException is printed and
 * turned into a null result, including the one getInputStream throws for an error status. Callers
 * therefore check for null instead of catching.
 */
package app.jobsearch.webparsing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls to the web service. Each returns the reply body, or null when the request
 * fails.
 */
public class GetJsonResponse
{
	public static String getResponse(String url)
	{
		try {
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Posts the url-encoded form (name=value pairs joined by &) as the request body. */
	public static String postForm(String url, String form)
	{
		try {
			HttpURLConnection connection = post(url, "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// The form must already be url-encoded; it goes out as its UTF-8 bytes with no further
			// escaping.
			out.write(form.getBytes("UTF-8"));
			out.close();
			return read(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Posts the file as the multipart/form-data part called name. */
	public static String postFile(String url, String name, File file)
	{
		// Built from the current time, so two uploads use different markers.
		String boundary = "----jobsearch" + System.currentTimeMillis();
		try {
			HttpURLConnection connection = post(url, "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			// Part header: the boundary line, a disposition naming the field and the file, a fixed
			// image/jpeg type, then the blank line before the raw bytes.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			copy(new FileInputStream(file), out);
			// Closing delimiter: CRLF, then the boundary followed by two dashes, then CRLF.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return read(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only prepares the request; the caller writes the body, and nothing is sent before its output
	 * stream is used.
	 */
	private static HttpURLConnection post(String url, String contentType) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		return connection;
	}

	private static String read(HttpURLConnection connection) throws IOException
	{
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(connection.getInputStream(), body);
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1, always closes the input, and leaves the output
	 * open for the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
