package DaldaVo.SKT.DRM;

/**********************************************************
 * DrmConstants
 *
 * DRM client에서 사용하는 Constant 값을 모아놓은 소스입니다.
 **********************************************************/
public class DrmConstants
{
    /**
     * Every code is a short. Callers tell results apart only by value, so each new code must
     * differ from all the others.
     */
    public static final short DRM_SUCCESS = 0;



    /********************************************************
     * DRM Error Codes
     ********************************************************/
    public static final short DRM_ERR_UNKNOWN = -1 ;            /* Unknown error */
    public static final short DRM_ERR_UNKNOWN_FILE_IO_1 = -2 ;  /* Unknown file I/O error */
    public static final short DRM_ERR_UNKNOWN_FILE_IO_2 = -3 ;  /* Unknown file I/O error */

    public static final short DRM_ERR_OUT_OF_MEMORY = -22 ;     /*Out of Memory*/
    public static final short DRM_ERR_INVALID_STATUS = -25 ;    /*File is currently locked.*/


    public static final short DRM_ERR_INV_CID_TYPE = -2000 ;    /* If attempting to specify an invalid CID type */

    public static final short DRM_DEVICE_NOT_REGISTERED = -100 ;
    public static final short DRM_DATA_EXPIRED = -101 ;
    public static final short DRM_INVALID_OWNERSHIP = -102 ;
    public static final short DRM_NOT_VALID_TIME = -103 ;
    public static final short DRM_INVALID_ALLOWABLESERVICE = -104 ;
    public static final short DRM_INVALID_DEVICE_ID = -203 ;
    public static final short DRM_NOT_LYRIC = -300 ;            /* Not a lyric CID type. */

    public static final short DRM_ERR_NO_FILE = -2100 ;         /* Can not Open File(Input file is not valid)*/
    /**
     * -9999 and -9976 still fit the short range, which goes down to -32768.
     */
    public static final short DRM_ERR_PATH_LENGTH = -9999 ;     /* Input file name is too long */
    public static final short DRM_ERR_INV_INPUT_VALUE = -35 ;   /* Invalid input value */
    public static final short DRM_ERR_FILE_READ = -10 ;
    public static final short DRM_ERR_FILE_WRITE = -11 ;        /* file write error*/
    public static final short DRM_ERR_INV_PATH_PATH = -9976 ;   /* File path is incorrect */

    public static final short DRM_ERR_BAD_DCF_INFORM = -8 ;     /* Unable to parse DCF(Input file is not DRM file)*/
    public static final short DRM_ERR_MAX_FILE_OPEN = -26 ;     /* DRM File Open Overflow*/
    public static final short DRM_ERR_FILE_SEEK = -12 ;         /* File seek error */
    public static final short DRM_ERR_FILE_TELL = -13 ;

    public static final short DRM_ERR_INV_CID_VAL = -2010 ;     /* If attempting to specify an invalid CID value */

    public static final short DRM_ERR_INV_TIME = -2020 ;        /* If attempting to specify an invalid time value */
    public static final short DRM_ERR_INV_UCH = -2200 ;         /* The specified UCH is corrupted(Using unknown UCH)*/

    public static final short DRM_ERR_INV_UCH_LEN = -2201 ;     /* The specified UCH is corrupted */
    public static final short DRM_ERR_UPDATE_UCH = -2400 ;      /* Can not update UCH file */

    public static final short DRM_ERR_INV_PERMIT = -2300 ;      /*The specified Permit object is corrupted*/

    /**
     * This is the only positive error code here, so a plain result < 0 test does not catch it;
     * compare against it directly.
     */
    public static final short DRM_ERR_NO_RIGHT_DOWNLOAD = 4401 ;    /* Can not download rights object */

    //필요하면 EMBEDDED_DRM_API_MAX_PATH을 변경해서 사용하도록 해놓는다. (default 255)
    public static final int EMBEDDED_DRM_API_MAX_PATH_WITH_NOT_SUPPORT_LIBRARY  = 255;
    public static final int EMBEDDED_DRM_API_MAX_PATH_WITH_SUPPORT_LIBRARY      = 400;
    public static final int DOWNLOADABLE_DRM_API_MAX_PATH                       = 400;

    /**
     * Not final, so it can be switched at runtime, for example to the 400 limit of
     * EMBEDDED_DRM_API_MAX_PATH_WITH_SUPPORT_LIBRARY; it starts at 255.
     */
    public static int EMBEDDED_DRM_API_MAX_PATH = EMBEDDED_DRM_API_MAX_PATH_WITH_NOT_SUPPORT_LIBRARY;
}
