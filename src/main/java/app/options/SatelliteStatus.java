/*
 * Captures one satellite report as parallel arrays indexed by satellite, plus how many were used
 * in the fix and their mean signal value. One constructor reads a GnssStatus and takes the time to
 * first fix from the caller. The other reads the older GpsStatus, gets that time from it, and
 * derives the constellation code from the PRN. With no satellites, or below Android N for the
 * first constructor, the arrays stay null and the counts stay 0.
 */
package app.options;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;

import androidx.emoji2.text.b0_2;

public final class SatelliteStatus {
    public int timeToFirstFix;
    public int satelliteCount;
    public int[] prns;
    public float[] snrs;
    public float[] elevations;
    public float[] azimuths;
    public int[] constellations;
    public boolean[] usedInFix;
    public int usedCount;
    public float averageSnr;

    public static final int[] snrBuckets = new int[]{10, 20, 30, 50, 99};

    public SatelliteStatus(GnssStatus status, int ttffMillis) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeToFirstFix = ttffMillis;
            if (status != null) {
                // The count is read again for satelliteCount, and all six arrays share that
                // length.
                if (b0_2.b(status) > 0) {
                    satelliteCount = b0_2.b(status);
                    this.prns = new int[this.satelliteCount];
                    this.snrs = new float[this.satelliteCount];
                    this.elevations = new float[this.satelliteCount];
                    this.azimuths = new float[this.satelliteCount];
                    constellations = new int[this.satelliteCount];
                    this.usedInFix = new boolean[this.satelliteCount];

                    int cnt = 0; float sum = 0.f;
                    for (int i = 0; i < this.satelliteCount; ++i) {
                        this.prns[i] = b0_2.c(status, i);
                        this.snrs[i] = b0_2.a(status, i);
                        this.elevations[i] = b0_2.s(status, i);
                        this.azimuths[i] = b0_2.w(status, i);
                        int constType = b0_2.t(status, i);
                        // Known constellation types 1 to 6 are kept, others become 0
                        this.constellations[i] = (constType >= 1 && constType <= 6) ? constType : 0;
                        this.usedInFix[i] = b0_2.p(status, i);
                        if (this.usedInFix[i]) {
                            cnt++;
                            sum += this.snrs[i];
                        }
                    }
                    this.usedCount = cnt;
                    // If no satellite is used in the fix, this is 0f / 0, which gives NaN.
                    this.averageSnr = sum / this.usedCount;
                }
            }
        }
    }

    public SatelliteStatus(GpsStatus status) {
        int cnt = 0;
        if (status != null) {
            Iterable<GpsSatellite> sats = status.getSatellites();
            if (sats != null) {
                // The first pass only counts the satellites so the arrays can be sized before the
                // second pass fills them.
                for (@SuppressWarnings("UnusedDeclaration") GpsSatellite sat : sats) {
                    ++cnt;
                }
            }

            // The time to first fix is read even when the report lists no satellites.
            timeToFirstFix = status.getTimeToFirstFix();

            if (cnt > 0) {
                this.satelliteCount = cnt;
                this.prns = new int[this.satelliteCount];
                this.snrs = new float[this.satelliteCount];
                this.elevations = new float[this.satelliteCount];
                this.azimuths = new float[this.satelliteCount];
                constellations = new int[this.satelliteCount];
                this.usedInFix = new boolean[this.satelliteCount];

                // cnt is reused as the write index; usedCount starts from its field default of 0
                // and is counted up below.
                cnt = 0; float sum = 0.f;
                if (sats != null) {
                    for (GpsSatellite sat : sats) {
                        prns[cnt] = sat.getPrn();
                        snrs[cnt] = sat.getSnr();
                        elevations[cnt] = sat.getElevation();
                        azimuths[cnt] = sat.getAzimuth();

                        // Constellation derived from the PRN range
                        int prn = sat.getPrn();
                        // Example: PRN 70 falls in 65..96 and gets code 3; PRN 100 or 250 matches
                        // no range and gets 0.
                        this.constellations[cnt] = (prn >= 1 && prn <= 32) ? 1
                                : (prn >= 33 && prn <= 64) ? 2
                                : (prn >= 65 && prn <= 96) ? 3
                                : (prn >= 193 && prn <= 200) ? 4
                                : (prn >= 201 && prn <= 235) ? 5
                                : (prn >= 301 && prn <= 330) ? 6
                                : 0;

                        usedInFix[cnt] = sat.usedInFix();
                        if (usedInFix[cnt]) {
                            ++usedCount;
                            sum += snrs[cnt];
                        }
                        ++cnt;
                    }
                }
                // As in the other constructor, a report with no used satellite gives NaN.
                averageSnr = sum / usedCount;
            }
        }
    }
}
