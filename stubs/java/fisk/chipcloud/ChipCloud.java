// Stand-in for fisk:chipcloud (not served): the app only declares a field of this type.
package fisk.chipcloud;

public class ChipCloud {
}
