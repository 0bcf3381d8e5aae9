/*
 * Maps each cipher mode constant to the mode name string that getAlgorithmName returns.
 */
package sytelio.axcessreportqamanager.storage.security;

public enum CipherModeType {
	CBC("CBC"), ECB("ECB");
	
    private String mName;
    
    private CipherModeType(String name) {
            this.mName = name;
    }
    
    public String getAlgorithmName() {
            return this.mName;
    }

}
