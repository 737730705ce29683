// Stand-in for the Support Library's @NonNull annotation: a marker with no checking.
package android.support.annotation;

public @interface NonNull {
}
