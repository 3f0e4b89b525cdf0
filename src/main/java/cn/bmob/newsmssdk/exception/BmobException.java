/*
 * Checked exception used across the SDK that carries an optional integer error code along with the
 * usual message and cause.
 */
package cn.bmob.newsmssdk.exception;

/** Bmob短信SDK自定义异常
 * @ClassName: BmobException
 * @Description: Bmob短信SDK自定义异常
 */
public class BmobException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 when a constructor without an errorCode argument is used, so a caller such as
	 * failPending then reports code 0.
	 */
	private int errorCode;
    public BmobException() {

    }

    public BmobException(String message) {
        super(message);
    }

    public BmobException(String message, Throwable cause) {
        super(message, cause);
    }

    public BmobException(Throwable cause) {
        super(cause);
    }

    public BmobException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public BmobException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public BmobException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public BmobException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }


    public int getErrorCode() {
        return errorCode;
    }

}
