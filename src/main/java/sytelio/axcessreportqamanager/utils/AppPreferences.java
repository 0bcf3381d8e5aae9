/*
 * Keeps app settings in one private SharedPreferences file and shares them through a single
 * process-wide instance. The settings are the access token, push registration id, login name and
 * password, socket type, and the current work item's names, location and PDF path. Each value has
 * a getter that reads its key once and caches the result in a field. Each value also has a setter
 * that updates that field and then commits the key, so later reads come from the field.
 * getInstance(Context) must run before the no-argument getInstance returns anything but null.
 * encrypt and decrypt are separate helpers that turn a string into Base64 cipher text and back,
 * salted with the device's ANDROID_ID.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class AppPreferences {
	/*
	 * Private Constants
	 */
	private static final String APP_SHARED_PREFS = "sytelio.app_preferences";
	private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	private static final String GCM_ID = "GCM_ID";
	private static final String USER_NAME = "USER_NAME";
	private static final String USER_PASSWORD = "USER_PASSWORD";
	private static final String CLOUD_MESSAGE_ID = "CLOUD_MESSAGE_ID";
	private static final String SOCKET_TYPE = "SOCKET_TYPE";
	private static final String CURRENT_WORK_SPACE_NAME = "CURRENT_WORK_SPACE_NAME";
	private static final String CURRENT_WORK_SPACE_LOCATION = "CURRENT_WORK_SPACE_LOCATION";
	private static final String CURRENT_WORK_TITLE_NAME = "CURRENT_WORK_TITLE_NAME";
	private static final String CURRENT_WORK_SUBJECT_NAME = "CURRENT_WORK_SUBJECT_NAME";
	private static final String CURRENT_WORK_INSPECTION_NO = "CURRENT_WORK_INSPECTION_NO";
	private static final String CURRENT_WORK_CLIENT_NAME = "CURRENT_WORK_CLIENT_NAME";
	private static final String PDF_FILE = "PDF_FILE";
	/**
	 * Used by encrypt and decrypt to reach the content resolver that supplies ANDROID_ID.
	 */
	private Context context;
	private long currentLocationTime;
	/*
	 * Fields
	 */
	private SharedPreferences appSharedPrefs;
	/**
	 * Every setter replaces this with a fresh editor, puts one key and commits it.
	 */
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Null until getInstance(Context) creates it; every later call returns this same object.
	 */
	private static AppPreferences instance = null;
	private Map<Integer, String> regionsMap;

	private static final Object mutex = new Object();

	private Integer cloudMessageId;
	private String gcm_id;
	private String userName;
	private String userPassword;
	private String currentWorkSpaceName;
	private String currentWorkSpaceLocation;
	private String currentWorkClientName;
	private String currentWorkTitleName;
	private String currentWorkSubjectName;
	private String currentWorkInspectionNumber;
	private String pdfFile;

	private Double east;
	private Double north;
	private long gpsLastTime = 0;

	public static synchronized AppPreferences getInstance() {
		return instance;
	}

	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		if (instance == null) {
			synchronized (mutex) {
				if (instance == null) {
					instance = new AppPreferences(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Nothing is read here; each getter loads its own key on first use.
	 */
	public AppPreferences(Context appContext) {
		appSharedPrefs = appContext.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		this.context = appContext;
	}


	/**
	 * Encrypt data; the salt is the device's ANDROID_ID.
	 * 
	 * @param textToEncrypt
	 *            message to encrypt
	 * @param encryptionKey
	 *            encryption key
	 * @return cipher text or null
	 */
	public String encrypt(String textToEncrypt, String encryptionKey) {
		// A null text or key returns null without building a cipher, the same result a failure
		// below gives.
		if (textToEncrypt == null || encryptionKey == null) {
			return null;
		} else {
			try {
				byte[] data;
				data = textToEncrypt.getBytes("UTF8");
				SecretKeyFactory factory;
				// The key factory and the cipher name the same password-based algorithm; the
				// password's characters become the key, while the salt and the iteration count of
				// 20 are passed at init.
				factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
				SecretKey key = factory.generateSecret(new PBEKeySpec(encryptionKey.toCharArray()));
				Cipher enCipher = Cipher.getInstance("PBEWithMD5AndDES");
				// The salt is this device's ANDROID_ID as UTF-8 bytes, so decrypt needs both the
				// same key and the same ANDROID_ID to undo this.
				String android_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				enCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(android_id.getBytes("UTF8"), 20));
				byte[] enData = enCipher.doFinal(data);
				// NO_WRAP keeps the output on one line; decrypt reads it with DEFAULT, which also
				// accepts wrapped input.
				String enText = new String(Base64.encode(enData, Base64.NO_WRAP), "UTF8");
				Log.i("encrypt", "to:" + enText);
				return enText;

			} catch (Exception e) {
				if (e.getMessage() != null) {
					Log.e("encrypt", e.getMessage());
				}
			}
			return null;
		}
	}

	/**
	 * 
	 * @param textToDecrypt
	 *            message to decrypt
	 * @param encryptionKey
	 *            encryption key
	 * @return clear text or null
	 */
	public String decrypt(String textToDecrypt, String encryptionKey) {
		if (textToDecrypt == null || encryptionKey == null) {
			return null;
		} else {
			try {
				byte[] enData;
				// Input is expected to be encrypt's Base64 output; invalid Base64 throws and is
				// caught below, giving null.
				enData = Base64.decode(textToDecrypt, Base64.DEFAULT);
				SecretKeyFactory factory;
				factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
				SecretKey key = factory.generateSecret(new PBEKeySpec(encryptionKey.toCharArray()));
				Cipher deCipher = Cipher.getInstance("PBEWithMD5AndDES");
				String android_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				deCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(android_id.getBytes("UTF8"), 20));
				// Bad padding makes doFinal throw, and the catch turns that into null.
				byte[] deData = deCipher.doFinal(enData);
				String deText = new String(deData, "UTF8");
				Log.i("decrypt", "value:" + textToDecrypt);
				return deText;
			} catch (Exception e) {
				if (e.getMessage() != null) {
					Log.e("decrypt:" + textToDecrypt, e.getMessage());
				}
			}
			return null;
		}
	}

	/**
	 * Lazy read: the key is loaded only while the field is null, then served from the field. A
	 * missing key keeps the field null, so every call re-reads the file.
	 */
	public String getCurentWorkSpaceName() {
		if (currentWorkSpaceName == null) {
			currentWorkSpaceName = appSharedPrefs.getString(CURRENT_WORK_SPACE_NAME, null);
		}
		return currentWorkSpaceName;
	}

	public String getCurentWorkTitleName() {
		if (currentWorkTitleName == null) {
			currentWorkTitleName = appSharedPrefs.getString(CURRENT_WORK_TITLE_NAME, null);
		}
		return currentWorkTitleName;
	}

	public String getCurentWorkSubjectName() {
		if (currentWorkSubjectName == null) {
			currentWorkSubjectName = appSharedPrefs.getString(CURRENT_WORK_SUBJECT_NAME,
					null);
		}
		return currentWorkSubjectName;
	}

	public String getCurentWorkClientName() {
		if (currentWorkClientName == null) {
			currentWorkClientName = appSharedPrefs.getString(CURRENT_WORK_CLIENT_NAME, null);
		}
		return currentWorkClientName;
	}

	public String getCurentWorkInspectionNumber() {
		if (currentWorkInspectionNumber == null) {
			currentWorkInspectionNumber = appSharedPrefs.getString(CURRENT_WORK_INSPECTION_NO,
					null);
		}
		return currentWorkInspectionNumber;
	}

	/**
	 * The cache is updated first, then the key is committed synchronously. A null argument removes
	 * the key, so a later get returns null.
	 */
	public void setCurentWorkSpaceName(String currentWorkSpaceName) {
		this.currentWorkSpaceName = currentWorkSpaceName;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_SPACE_NAME, currentWorkSpaceName);
		prefsEditor.commit();
	}

	public void setCurentWorkTitleName(String currentWorkTitleName) {
		this.currentWorkTitleName = currentWorkTitleName;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_TITLE_NAME, currentWorkTitleName);
		prefsEditor.commit();
	}

	public void setCurentWorkSubjectName(String currentWorkSubjectName) {
		this.currentWorkSubjectName = currentWorkSubjectName;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_SUBJECT_NAME, currentWorkSubjectName);
		prefsEditor.commit();
	}

	public void setCurentWorkClientName(String currentWorkClientName) {
		this.currentWorkClientName = currentWorkClientName;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_CLIENT_NAME, currentWorkClientName);
		prefsEditor.commit();
	}

	public void setCurentWorkInspectionNumber(String currentWorkInspectionNumber) {
		this.currentWorkInspectionNumber = currentWorkInspectionNumber;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_INSPECTION_NO, currentWorkInspectionNumber);
		prefsEditor.commit();
	}

	public String getCurentWorkSpaceLocation() {
		if (currentWorkSpaceLocation == null) {
			currentWorkSpaceLocation = appSharedPrefs.getString(CURRENT_WORK_SPACE_LOCATION, null);
		}
		return currentWorkSpaceLocation;
	}

	public void setCurentWorkSpaceLocation(String currentWorkSpaceLocation) {
		this.currentWorkSpaceLocation = currentWorkSpaceLocation;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(CURRENT_WORK_SPACE_LOCATION, currentWorkSpaceLocation);
		prefsEditor.commit();
	}

	public String getPdfFile() {
		if (pdfFile == null) {
			pdfFile = appSharedPrefs.getString(PDF_FILE, null);
		}
		return pdfFile;
	}

	public void setPdfFile(String pdfFile) {
		this.pdfFile = pdfFile;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(PDF_FILE, pdfFile);
		prefsEditor.commit();
	}

	/**
	 * Defaults to an empty string, not null. For example, after setAccessToken(null) removes the
	 * key, the next call re-reads and then caches "".
	 */
	public String getAccessToken() {
		if (token == null) {
			token = appSharedPrefs.getString(ACCESS_TOKEN, "");
		}
		return token;
	}

	private String token;

	/**
	 * @param token
	 */
	public void setAccessToken(String token) {
		this.token = token;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(ACCESS_TOKEN, token);
		prefsEditor.commit();
	}

	private Integer socketType;

	/**
	 * Defaults to 1 when no socket type has been stored.
	 */
	public Integer getSocketType() {
		if (socketType == null) {
			socketType = appSharedPrefs.getInt(SOCKET_TYPE, 1);
		}
		return socketType;
	}

	public void setSocketType(Integer socketType) {
		// Null is ignored, so neither the cached nor the stored socket type can be cleared through
		// this method.
		if (socketType != null) {
			this.socketType = socketType;
			prefsEditor = appSharedPrefs.edit();
			prefsEditor.putInt(SOCKET_TYPE, socketType);
			prefsEditor.commit();
		}
	}

	/**
	 * Defaults to an empty string when absent, like the login getters below.
	 */
	public String getGCMRegistrationId() {
		if (gcm_id == null) {
			gcm_id = appSharedPrefs.getString(GCM_ID, "");
		}
		return gcm_id;
	}

	/**
	 * @param token
	 */
	public void setGCMRegistrationId(String token) {
		this.gcm_id = token;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(GCM_ID, token);
		prefsEditor.commit();
	}

	public String getUserName() {
		if (userName == null) {
			userName = appSharedPrefs.getString(USER_NAME, "");
		}
		return userName;
	}

	/**
	 * Returns the string exactly as setUserPassword stored it; no decrypt step is applied here.
	 */
	public String getUserPassword() {
		if (userPassword == null) {
			userPassword = appSharedPrefs.getString(USER_PASSWORD, "");
		}
		return userPassword;
	}

	/**
	 * @param token
	 */
	public void setUserName(String token) {
		this.userName = token;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(USER_NAME, token);
		prefsEditor.commit();
	}

	/**
	 * @param token
	 */
	public void setUserPassword(String token) {
		this.userPassword = token;
		prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(USER_PASSWORD, token);
		prefsEditor.commit();
	}

}
