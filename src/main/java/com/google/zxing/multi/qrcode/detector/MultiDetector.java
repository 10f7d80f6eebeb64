/*
 * Finds several QR codes in one binary image by collecting finder-pattern centers, grouping them
 * into triples and sampling a code grid for each triple. detectMulti scans every iSkip-th row with
 * a five-state run-length machine and hands each candidate run to a CallbackPatternFinder, which
 * keeps the confirmed centers for getPossibleCenters. Exactly three centers form the only triple;
 * more are sorted and filtered by module size, side length and right-angle checks. Each triple is
 * ordered and passed to the inherited processFinderPatternInfo, and triples that fail there are
 * dropped.
 */
package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import qrfinder.CallbackPatternFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Encapsulates logic that can detect one or more QR Codes in an image, even if the QR Code
 * is rotated or skewed, or partially obscured.
 */
public final class MultiDetector extends Detector {

  /**
   * Shared zero-length result for when triples were found but none could be sampled; finding no
   * triple at all throws NotFoundException instead.
   */
  public static final DetectorResult[] EMPTY_RESULTS = new DetectorResult[0];

  public MultiDetector(BitMatrix image) {
    super(image);
  }

  public DetectorResult[] detectMulti(Map<DecodeHintType,?> hints) throws NotFoundException {
    BitMatrix image = getImage();
    // With null hints the finder gets a null callback and both flags below are false.
    ResultPointCallback resultPointCallback = hints == null ? null :
        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    FinderPatternFinder finder = new CallbackPatternFinder(image, resultPointCallback);
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);

    int maxI = finder.getImage().getHeight();
    int maxJ = finder.getImage().getWidth();
    // Assume that larger resolution images have larger QR codes.
    int iSkip = (int) (maxI / 228.0f * 3);

    // The row step grows with height: 1000 rows give (int)(1000 / 228 * 3) = 13, while 228 rows or
    // fewer give at most 3 and are clamped up to 3; TRY_HARDER forces 3.
    if (iSkip < 3 || tryHarder) {
      iSkip = 3;
    }
    int[] stateCount = new int[5];
    // Starting at iSkip - 1 samples rows such as 2, 5, 8 for a step of 3.
    for (int i = iSkip - 1; i < maxI; i += iSkip) {
      // Get a row of black/white values
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      stateCount[3] = 0;
      stateCount[4] = 0;
      // Even states count black runs and odd states white runs, so states 0 to 4 hold the black,
      // white, black, white, black widths of a possible finder pattern.
      int currentState = 0;
      for (int j = 0; j < maxJ; j++) {
        if (finder.getImage().get(j, i)) {
          // Black pixel
          if ((currentState & 1) == 1) { // Counting white pixels
            currentState++;
          }
          stateCount[currentState]++;
        } else { // White pixel
          if ((currentState & 1) == 0) { // Counting black pixels
            if (currentState == 4) { // A winner?
              // A white pixel after the fifth run closes a candidate: foundPatternCross checks the
              // 1:1:3:1:1 proportion, and handlePossibleCenter, given column j just past the run,
              // confirms it and records it in the finder.
              if (FinderPatternFinder.foundPatternCross(stateCount)
                  && finder.handlePossibleCenter(stateCount, i, j, pureBarcode)) { // Yes
                // Clear state to start looking again
                currentState = 0;
                stateCount[0] = 0;
                stateCount[1] = 0;
                stateCount[2] = 0;
                stateCount[3] = 0;
                stateCount[4] = 0;
              } else { // No, shift counts back by two
                // On rejection the last black, white, black runs become the first three and the
                // current white pixel starts run 3, so overlapping patterns are still found;
                // counts 2,2,6,2,2 become 6,2,2,1,0.
                stateCount[0] = stateCount[2];
                stateCount[1] = stateCount[3];
                stateCount[2] = stateCount[4];
                stateCount[3] = 1;
                stateCount[4] = 0;
                currentState = 3;
              }
            } else {
              stateCount[++currentState]++;
            }
          } else { // Counting white pixels
            stateCount[currentState]++;
          }
        }
      }
      // A pattern touching the right edge has no closing white pixel, so it is tested after the
      // row with maxJ as its end column.
      if (FinderPatternFinder.foundPatternCross(stateCount)) {
        finder.handlePossibleCenter(stateCount, i, maxJ, pureBarcode);
      }
    }
    List<FinderPattern> possibleCenters = finder.getPossibleCenters();
    int max = possibleCenters.size();

    if (max < 3) {
      throw NotFoundException.getNotFoundInstance();
    }

    FinderPattern[][] patternInfo;
    // Three centers skip the geometric checks; they are ordered only in the loop that builds the
    // FinderPatternInfo objects.
    if (max == 3) {
      patternInfo = new FinderPattern[][] {{ possibleCenters.get(0), possibleCenters.get(1),
          possibleCenters.get(2)}};
    } else {
      // Hmm, lets prune away more possible centers!
      Collections.sort(possibleCenters, new CallbackPatternFinder.CenterModuleSizeComparator());
      // Every i1 < j < k triple in sorted order is tried, so one center can appear in several
      // accepted triples.
      List<FinderPattern[]> results = new ArrayList<>();
      for (int i1 = 0; i1 < max - 2; i1++) {
        FinderPattern fpi1 = possibleCenters.get(i1);
        if (null == fpi1) {
          continue;
        }
        for (int j = i1 + 1; j < max - 1; j++) {
          FinderPattern fpj = possibleCenters.get(j);
          if (null == fpj) {
            continue;
          }
          float ratioi = (fpi1.getEstimatedModuleSize()-fpj.getEstimatedModuleSize())/Math.min(fpi1.getEstimatedModuleSize(),fpj.getEstimatedModuleSize());
          // The ratio is signed, so the j loop stops only when the first size is larger by over
          // 0.5 pixels and by at least 5% of the smaller: sizes 4.6 then 4.0 give 0.6 and 0.15 and
          // break, while 4.0 then 4.6 do not. The k loop below applies the same rule.
          if ( Math.abs(fpi1.getEstimatedModuleSize()-fpj.getEstimatedModuleSize()) > 0.5f && ratioi >=0.05f ) break;
          for (int k = j + 1; k < max; k++) {
            FinderPattern fpk = possibleCenters.get(k);
            if (null == fpk) {
              continue;
            }
            float ratiok = (fpj.getEstimatedModuleSize()-fpk.getEstimatedModuleSize())/Math.min(fpj.getEstimatedModuleSize(),fpk.getEstimatedModuleSize());
            if ( Math.abs(fpj.getEstimatedModuleSize()-fpk.getEstimatedModuleSize()) > 0.5f && ratiok >=0.05f ) break;
            FinderPattern[] test = new FinderPattern[]{ fpi1, fpj, fpk };
            // Ordering fixes the top-left center, so dA and dB are the two sides meeting there and
            // dC is the diagonal.
            ResultPoint.orderBestPatterns(test);
            FinderPatternInfo info = new FinderPatternInfo(test);
            float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
            float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
            float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());
            float Qdc = dA + dB ;
            // Average side in modules from the first center's size: sides of 210 pixels with
            // modules of 5 give 420 / 10 = 42, inside the accepted 9 to 180.
            float dCm = Qdc / (2.0f * fpi1.getEstimatedModuleSize());
            if (dCm > 180 || dCm < 9) continue;
            float rat1 = Math.abs((dA-dB)/Math.min(dA,dB)) ;
            if (rat1 >= 0.1f) continue;
            // Final verification of orthogonal sides
            float Qs = (float) Math.sqrt(dB*dB+dA*dA);
            // The diagonal must be within 10% of the right-angle hypotenuse: sides of 210 give
            // about 297, so dC must lie roughly between 270 and 327.
            float rat2 = Math.abs((dC-Qs)/Math.min(dC,Qs)) ;
            if (rat2 >= 0.1f) continue;
            results.add( test );
          }
        }
      }
      if (results.isEmpty()) {
        throw NotFoundException.getNotFoundInstance();
      }
      patternInfo = results.toArray(new FinderPattern[results.size()][]);
    }
    List<FinderPatternInfo> result = new ArrayList<>();
    for (FinderPattern[] pattern : patternInfo) {
      ResultPoint.orderBestPatterns(pattern);
      result.add(new FinderPatternInfo(pattern));
    }
    FinderPatternInfo[] info;
    info = result.isEmpty() ? CallbackPatternFinder.EMPTY_INFOS : result.toArray(new FinderPatternInfo[result.size()]);
    if (info.length == 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    List<DetectorResult> detectorResults = new ArrayList<>();
    for (FinderPatternInfo x : info) {
      try {
        // A ReaderException from the inherited sampling step drops only that triple.
        detectorResults.add(processFinderPatternInfo(x));
      } catch (ReaderException e) {
        // ignore
      }
    }
    if (detectorResults.isEmpty()) {
      return EMPTY_RESULTS;
    } else {
      return detectorResults.toArray(new DetectorResult[detectorResults.size()]);
    }
  }

}
