package info.bratavel;

/**
 * Class representing the AndroidManifest.xml file
 */
public final class Manifest {

    /*
     * Holds the permission names used by the application
     */
    public final static class permission {


        /**
         * Name of the permission used for GCM messages.
         */
        public static final String C2D_MESSAGE = "com.example.gcm.permission.C2D_MESSAGE";
    }
}
