package cn.ixnenia.lib.http.volley.resource;

/**
 * Indicates that there was a network error when performing a Volley request.
 */
public class NoConnectionError extends NetworkError {
	/**
	 * Subclasses NetworkError, so handlers catching NetworkError also receive this.
	 */
	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
