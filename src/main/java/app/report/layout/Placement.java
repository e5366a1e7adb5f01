/*
 * Ten placements, each answering through its own four overrides whether it touches the left,
 * right, top and bottom edge, and isEdge sums them up in one null-tolerant test. Go by the
 * overrides, not the names: RIGHT reports right and bottom, TOP reports top and bottom, BOTTOM
 * reports left and right, and each two-word constant reports exactly one edge.
 */
package app.report.layout;

public enum Placement {
	/**
	 * Left and top edges.
	 */
	LEFT {
		@Override
		public boolean isLeftEdge() {
			return true;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return true;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	},
	/**
	 * Right and bottom edges.
	 */
	RIGHT {

		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return true;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return true;
		}
	},
	/**
	 * No edge at all; the only constant with all four flags false.
	 */
	MIDDLE {

		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	},
	/**
	 * All four edges.
	 */
	ALONE {

		@Override
		public boolean isLeftEdge() {
			return true;
		}

		@Override
		public boolean isRightEdge() {
			return true;
		}

		@Override
		public boolean isTopEdge() {
			return true;
		}

		@Override
		public boolean isBottomEdge() {
			return true;
		}
	},
	/**
	 * Top and bottom edges only.
	 */
	TOP {
		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return true;
		}

		@Override
		public boolean isBottomEdge() {
			return true;
		}
	},
	/**
	 * Left and right edges only.
	 */
	BOTTOM {
		@Override
		public boolean isLeftEdge() {
			return true;
		}

		@Override
		public boolean isRightEdge() {
			return true;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	},
	/**
	 * Top edge only.
	 */
	LEFT_TOP {
		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return true;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	},
	/**
	 * Bottom edge only.
	 */
	RIGHT_TOP {
		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return true;
		}
	},
	/**
	 * Left edge only.
	 */
	LEFT_BOTTOM {
		@Override
		public boolean isLeftEdge() {
			return true;
		}

		@Override
		public boolean isRightEdge() {
			return false;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	},
	/**
	 * Right edge only.
	 */
	RIGHT_BOTTOM {
		@Override
		public boolean isLeftEdge() {
			return false;
		}

		@Override
		public boolean isRightEdge() {
			return true;
		}

		@Override
		public boolean isTopEdge() {
			return false;
		}

		@Override
		public boolean isBottomEdge() {
			return false;
		}
	};
	
	/**
	 * Null gives false and MIDDLE gives false; every other constant has at least one edge flag
	 * set, so for non-null input this matches asking whether any of the four flags is true.
	 */
	public static boolean isEdge(Placement p) {
		return p == null ? false : p != MIDDLE;
	}

	public abstract boolean isLeftEdge();
	public abstract boolean isRightEdge();
	public abstract boolean isTopEdge();
	public abstract boolean isBottomEdge();
}
