import java.applet.Applet;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extraction from the applet interface to provide a single point of access to
 * applet state causing change in the AbstractImageDisplayer.
 */
public class ImageParameters extends ParameterSource {
  /**
   * Number of image files to load.
   */
  private int fileCount = 3;
  /**
   * How the input files are specified.
   */
  private int fileType = ImageLoader.SOURCE_STREAM;
  /**
   * Width of the image.
   */
  private int imageWidth = 256;
  /**
   * Height of the image.
   */
  private int imageHeight = 256;
  /**
   * Default value used for integer parameters and RGB components when they
   * cannot be read from the applet interface.
   */
  private int defaultValue = 244;
  /**
   * Default lower threshold.
   */
  private int lowerThreshold = 1000;
  /**
   * Color for selection areas in 2D ( @link #getSelectionColor2D ).
   */
  private Color selectionColor2D = null;
  /**
   * Color for active selection area in 2D ( @link #getFeedbackColor2D ).
   */
  private Color feedbackColor2D = null;
  /**
   * Color for active selection area in 3D ( @link #getFeedbackColor3D ).
   */
  private Color feedbackColor3D = null;
  /**
   * Color for current classification area in 3D ( @link #getCurrentColor3D ).
   */
  private Color currentColor3D = null;
  /**
   * Color list for classifications in 3D ( @link 
   * #getClassificationColors ).
   */
  private Color [] classificationColors = null;
  /**
   * URL(s) for input files ( @link #getFileUrls ).
   */
  private URL [] fileUrls = null;
  /**
   * List of error messages generated from parsing parameters.
   */
  private Object [] messages = null;
  // KEYS for parsing applet attributes
  /**
   * Number of files key.
   */
  static final String NUMBER_OF_FILES_KEY = "NUMBER_OF_FILES";
  /**
   * Filename key.
   * See #NUMBER_OF_FILES_KEY.
   */
  static final String FILENAME_KEY = "FILENAME";
  /**
   * Filetype key.
   */
  static final String FILE_TYPE_KEY = "FILE_TYPE";
  /**
   * Image width key.
   */
  static final String IMAGE_WIDTH_KEY = "IMAGE_WIDTH";
  /**
   * Image height key.
   */
  static final String IMAGE_HEIGHT_KEY = "IMAGE_HEIGHT";
  /**
   * Lower threshold key.
   */
  static final String LOWER_THRESHOLD_KEY = "LOWER_THRESHOLD";
  /**
   * Highlighter key.
   */
  static final String SELECTION_COLOR_2D_KEY = "SELECTION_COLOR_2D";
  /**
   * Classification key.
   */
  static final String CLASSIFICATION_COLOR_3D_KEY = "CLASSIFICATION_COLOR_3D";
  /**
   * Active color key.
   */
  static final String FEEDBACK_COLOR_2D_KEY = "FEEDBACK_COLOR_2D";
  /**
   * Active color key.
   */
  static final String FEEDBACK_COLOR_3D_KEY = "FEEDBACK_COLOR_3D";
  /**
   * Current color key.
   */
  static final String CURRENT_COLOR_3D_KEY = "CURRENT_COLOR_3D";
  // DEFAULT volume slice file names
  static final String FILE_BASE_NAME = "file";
  /**
   * Name that is automatically added to the end of the applet's base URL to
   * locate the slice file for the red component.
   */
  static final String RED_FILE_NAME = "red.raw";
  /**
   * Name that is automatically added to the end of the applet's base URL to
   * locate the slice file for the green component.
   */
  static final String GREEN_FILE_NAME = "green.raw";
  /**
   * Name that is automatically added to the end of the applet's base URL to
   * locate the slice file for the blue component.
   */
  static final String BLUE_FILE_NAME = "blue.raw";
  /**
   * Constructor.
   * @param applet Reference to the applet.
   * @param name Name of the applet.
   */
  public ImageParameters ( Applet applet, String name ) {
	super ( applet, name );
  }

  /**
   * Getter method for fileUrls.
   * See #fileUrls
   */
  public URL [ ] getFileUrls ( ) {
	return fileUrls;
  }

  /**
   * Reads the image size, threshold and color parameters, collecting any
   * error messages ( @link #getMessages ).
   * @see	#parseIntParam
   * @see	#parseColor
   * @see #getParameter
   */
  public void loadParameters ( ) {
	Vector errors = new Vector ( );

	// Each parser records its own errors and falls back to a default, so one bad parameter does
	// not stop the rest.
	try {
	  // A missing or invalid integer becomes 244, not the initial 256 or 1000.
	  imageWidth = parseIntParam ( IMAGE_WIDTH_KEY, errors );
	  imageHeight = parseIntParam ( IMAGE_HEIGHT_KEY, errors );
	  lowerThreshold = parseIntParam ( LOWER_THRESHOLD_KEY, errors );
	  selectionColor2D = parseColor ( SELECTION_COLOR_2D_KEY, errors );
	  feedbackColor2D = parseColor ( FEEDBACK_COLOR_2D_KEY, errors );
	  feedbackColor3D = parseColor ( FEEDBACK_COLOR_3D_KEY, errors );
	  currentColor3D = parseColor ( CURRENT_COLOR_3D_KEY, errors );
	  parseClassificationColors ( errors );
	} catch ( Exception e ) {
	}
	// store the error messages in a local array
	messages = new Object [ errors.size ( ) ];
	errors.copyInto ( messages );
  }

  /**
   * Builds the red, green and blue file URLs relative to the base URL.
   * @throws MalformedURLException if one or more of the URLs is not valid.
   */
  public URL [ ] getChannelUrls ( ) throws MalformedURLException {
	// fileCount must be at least 3 for the three entries. Names resolve against the base URL: a
	// base ending in a slash gets them appended, otherwise its last path segment is replaced.
	fileUrls = new URL [ fileCount ];
	fileUrls [ 0 ] = new URL ( getBase ( ), ImageParameters.RED_FILE_NAME );
	fileUrls [ 1 ] = new URL ( getBase ( ), ImageParameters.GREEN_FILE_NAME );
	fileUrls [ 2 ] = new URL ( getBase ( ), ImageParameters.BLUE_FILE_NAME );

	return fileUrls;
  }

  /**
   * Builds the file URLs from the numbered FILENAME parameters.
   *
   * @throws MalformedURLException if one or more of the URLs is not valid.
   * See #getChannelUrls
   */
  public URL [ ] getNumberedUrls ( ) throws MalformedURLException {
	// fileUrls holds whichever list was built last, and is null before either method runs.
	fileUrls = new URL [ fileCount ];
	for ( int fileNumber = 0;
		  fileNumber < fileCount; fileNumber++ ) {
	  // This reads FILENAME0 to FILENAME2 for three files. Each value must be an absolute URL,
	  // since no base is applied.
	  fileUrls [ fileNumber ] = new URL ( getParameter ( FILENAME_KEY + fileNumber ) );
	}

	return fileUrls;
  }

  public Color [ ] getClassificationColors ( ) {
	return classificationColors;
  }

  /**
   * @see #currentColor3D
   */
  public Color getCurrentColor3D ( ) {
	return currentColor3D;
  }

  /**
   * @see #messages
   */
  public Object [ ] getMessages ( ) {
	return messages;
  }

  /**
   * @see #feedbackColor2D
   */
  public Color getFeedbackColor2D ( ) {
	return feedbackColor2D;
  }

  /**
   * @see #feedbackColor3D
   */
  public Color getFeedbackColor3D ( ) {
	return feedbackColor3D;
  }

  /**
   * @see #fileType
   */
  public int getFileType ( ) {
	return fileType;
  }

  /**
   * @see #imageHeight
   */
  public int getImageHeight ( ) {
	return imageHeight;
  }

  /**
   * @see #imageWidth
   */
  public int getImageWidth ( ) {
	return imageWidth;
  }

  /**
   * @see #lowerThreshold
   */
  public int getLowerThreshold ( ) {
	return lowerThreshold;
  }

  /**
   * @post Returns the number of file URLs in the #getFileUrls array.
   */
  public int getFileCount ( ) {
	return fileCount;
  }

  /**
   * @see #selectionColor2D
   */
  public Color getSelectionColor2D ( ) {
	return selectionColor2D;
  }

  public Applet getApplet ( ) {
	return applet;
  }

  /**
   * Parses a single color given as r,g,b.
   * @see	#parseIntParam
   */
  private Color parseColor ( String parameterName, Vector errors ) {
	// There are two fallbacks. A wrong token count gives grey 244,244,244 with two messages. Any
	// other failure, such as a missing value, non-numeric text or a component outside 0–255, keeps
	// this white.
	Color parsedColor = new Color ( 255, 255, 255 );

	try {
	  String parameterValue = getParameter ( parameterName );
	  // Delimiters are not returned and empty fields collapse, so "10,,20" is two tokens. Spaces
	  // are not trimmed, so "10, 20, 30" fails and stays white.
	  StringTokenizer tokens = new StringTokenizer ( parameterValue, ",", false );
	  if ( tokens.countTokens ( ) != 3 ) {
		errors.add ( "Error in color parameter list " + parameterName + ":" );
		errors.add ( "   Using a default colour" );
		parsedColor = new Color ( defaultValue, defaultValue, defaultValue );
		return parsedColor;
	  }
	  // PARSE the list
	  // RETURN the color
	  parsedColor = new Color ( Integer.parseInt ( tokens.nextToken ( ) ),
								Integer.parseInt ( tokens.nextToken ( ) ),
								Integer.parseInt ( tokens.nextToken ( ) ) );
	} // END try
	catch ( Exception e ) {
	  errors.add ( "Error loading colour parameter: " + parameterName );
	} // END catch

	return parsedColor;
  }

  /**
   * Parse a single integer.
   */
  private int parseIntParam ( String parameterKey, Vector errors ) {
	// 244 is used whenever the parameter is absent or not an integer.
	int parameterVal = defaultValue;
	try {
	  parameterVal = Integer.parseInt ( getParameter ( parameterKey ) );
	} catch ( Exception e ) {
	  errors.add ( "Error loading integer parameter: " + parameterKey );
	}

	return parameterVal;
  }

  /**
   * Parses the list of classification colors, given as r,g,b triples
   * separated by any of ",|;:". Components outside 0..255 become 255.
   * @see #getParameter
   */
  private void parseClassificationColors ( Vector errors ) throws Exception {
	try {
	  String parameterValue =
		getParameter ( CLASSIFICATION_COLOR_3D_KEY );

	  StringTokenizer tokens =
		new StringTokenizer ( parameterValue, ",|;:", false );
	  // Zero tokens give an empty array without an error. Tokens split by any of the four
	  // separators: "1,2,3;4,5,6" gives two colours.
	  int parsedFieldLength = tokens.countTokens ( );
	  // A count that is not a multiple of 3 keeps only the first triple; for example, 7 tokens
	  // give one colour. With only 1 or 2 tokens, the read fails and the list becomes null.
	  if ( parsedFieldLength % 3 != 0 ) {
		parsedFieldLength = 3;
		errors.add ( "Error in CLASSIFICATION_COLOR_3D list length" );
	  }

	  classificationColors = new Color [ parsedFieldLength / 3 ];

	  for ( int listIndex = 0; listIndex < parsedFieldLength / 3;
			   listIndex++ ) {
		int red = Integer.parseInt ( tokens.nextToken ( ) );
		// Out-of-range components become 255; for example, "300,-5,12" gives (255, 255, 12).
		if ( red > 255 || red < 0 ) {
		  red = 255;
		}
		int green = Integer.parseInt ( tokens.nextToken ( ) );
		if ( green > 255 || green < 0 ) {
		  green = 255;
		}
		int blue = Integer.parseInt ( tokens.nextToken ( ) );
		if ( blue > 255 || blue < 0 ) {
		  blue = 255;
		}
		classificationColors [ listIndex ] =
		  new Color ( red, green, blue );
	  }
	}

	// Don't send a list of colors
	catch ( Exception e ) {
	  // Any parse failure drops the whole list with a message, so
	  // getClassificationColors may return null.
	  errors.add ( "Error loading colour parameter: " + CLASSIFICATION_COLOR_3D_KEY );
	  classificationColors = null;
	}
  }

}
