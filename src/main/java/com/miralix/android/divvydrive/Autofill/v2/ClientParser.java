/*
 * Walks autofill AssistStructure trees depth-first and hands every view node to a caller-supplied
 * NodeProcessor, which keeps whatever state the caller gathers. parse visits each structure's
 * windows in turn and starts traverse at each window's root view.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.annotation.SuppressLint;
import android.app.assist.AssistStructure;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * This class implements common functionalities to parse the {@link AssistStructure} so
 * each child implementation can extract the values they're interested on.
 */
@SuppressLint("NewApi")
public final class ClientParser {

   @NonNull
   public final List<AssistStructure> structures;

   @SuppressLint("RestrictedApi")
   public ClientParser(@NonNull List<AssistStructure> structures) {
      // A null list fails here at construction rather than later inside parse.
      this.structures = Preconditions.checkNotNull(structures);
   }

   public ClientParser(@NonNull AssistStructure structure) {
      // ImmutableList.of rejects a null element, so a null structure also fails at construction.
      this(ImmutableList.of(structure));
   }

   /**
    * Pre-order: a root with children A and B, where A has child C, is visited as root, A, C, B.
    */
   public final void traverse(AssistStructure.ViewNode viewNode, NodeProcessor processor) {
      processor.processNode(viewNode);
      int childrenSize = viewNode.getChildCount();
      if (childrenSize > 0) {
         for (int i = 0; i < childrenSize; i++) {
            AssistStructure.ViewNode childAt = viewNode.getChildAt(i);
            traverse(childAt, processor);
         }
      }
   }

   public void parse(NodeProcessor processor) {
      // Structures are visited in list order and their windows by index order.
      for (AssistStructure structure : structures) {
         int nodes = structure.getWindowNodeCount();

         for (int i = 0; i < nodes; i++) {
            AssistStructure.WindowNode windowNode = structure.getWindowNodeAt(i);
            traverse(windowNode.getRootViewNode(), processor);
         }
      }
   }

   public interface NodeProcessor {
      /**
       * Called exactly once for every node reached, parents before children.
       */
      void processNode(AssistStructure.ViewNode viewNode);
   }
}
