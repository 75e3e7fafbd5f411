// Stand-in for fisk ChipCloud (not served by any registry here): the code only declares a field of this type.
package fisk.chipcloud;

public class ChipCloud {
}
