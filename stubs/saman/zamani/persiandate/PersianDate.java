// Stand-in for the PersianDate library, which no registry here serves: the moment it was made.
package saman.zamani.persiandate;

import java.util.Date;

public class PersianDate {
    final Date time = new Date();
}
