/*
 * Compose modifier node that registers itself with its ArgsSupplier while attached and keeps its
 * latest layout coordinates in snapshot state. Attaching claims the supplier's single node slot,
 * detaching passes the node to the supplier for unregistering, and each positioning pass replaces
 * the stored coordinates so readers of that state see the change.
 */
package inputmethod;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.context.BaseNode;

import composition.ComposeUpdater;

import composition.ComposerRemember;

import node.CompositionAwareNode;
import node.DelegatableNode;
import node.NodeCoordinates;
import node.PositionAwareNode;

import textfield.TextStyle2;

import selection.TextSelectionController;

public final class TextInputModifierNode extends BaseNode implements CompositionAwareNode, DelegatableNode, PositionAwareNode {

    public ArgsSupplier argsSupplier;

    public TextStyle2 textStyle;
    public TextSelectionController selectionController;
    public final ParcelableSnapshotMutableState coordinates = ComposeUpdater.mutableStateOf(null, ComposerRemember.DEFAULT_POLICY);

    public TextInputModifierNode(ArgsSupplier argsSupplier, TextStyle2 textStyle2, TextSelectionController selectionController) {
        this.argsSupplier = argsSupplier;
        this.textStyle = textStyle2;
        this.selectionController = selectionController;
    }

    @Override
    public final void onAttach() {
        ArgsSupplier argsSupplier = this.argsSupplier;
        // Only one node may hold the slot at a time; attaching a second before the first detaches
        // throws IllegalStateException.
        if (argsSupplier.textInputModifierNode == null) {
            argsSupplier.textInputModifierNode = this;
            return;
        }
        throw new IllegalStateException("Expected textInputModifierNode to be null");
    }

    @Override
    public final void onDetach() {
        this.argsSupplier.unregisterNode(this);
    }

    @Override
    public final void onPositioned(NodeCoordinates nodeCoordinates) {
        this.coordinates.setValue(nodeCoordinates);
    }
}
