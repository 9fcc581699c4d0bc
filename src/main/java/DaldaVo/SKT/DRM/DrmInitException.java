package DaldaVo.SKT.DRM;

/***********************************************************
 * DrmInitException
 *
 * DRM 초기화 중 발생하는 에러를 나타내는 예외입니다.
 ***********************************************************/

public class DrmInitException extends Exception {

    /**
     * Kept at 1; change it only if the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    public DrmInitException(String msg) {
		super(msg);
	}
}
