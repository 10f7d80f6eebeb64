package app.barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * Data character together with the finder pattern it belongs to.
 * 
 */
public final class FinderDataCharacter extends DataCharacter{

    public final FinderPattern finderPattern;
    /**
     * The constructor never sets this, so it starts at 0.
     */
    public int count;

    /**
     * value and checksumPortion go to DataCharacter unchanged.
     */
    public FinderDataCharacter(int value, int checksumPortion, FinderPattern finderPattern) {

        super(value, checksumPortion);
        this.finderPattern = finderPattern;

    }

}
