package unnamed;

/**
 * 消息方向
 */
enum MessageDirection {
	/**
	 * 发出的消息
	 */
	OUTGOING("outgoing"),
	/**
	 * 接收的消息
	 */
	INCOMING("incoming"),
	/**
	 * 无方向
	 */
	NONE("none");

	/**
	 * The lowercase label returned by toString, e.g. INCOMING gives "incoming".
	 */
	private String label;

	/**
	 * 构造函数，传入消息方向的标签
	 * 
	 * @param label
	 *            标签
	 */
	private MessageDirection(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return label;
	}
}
