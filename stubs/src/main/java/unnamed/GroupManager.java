/*
 * Stand-in for the chat SDK's group manager and the chat server's groups, kept in memory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps two preset groups in one shared in-memory list and checks membership against ChatManager's
 * user id; joinGroup adds that id unless the group needs approval, when it throws, and requestJoin
 * records it as applicant, ignoring reason.
 */
public final class GroupManager {
	private static final GroupManager instance = new GroupManager();
	public final List<Group> groups = new ArrayList<Group>(Arrays.asList(
			new Group("1001", "北大约饭群", "每周五一起吃饭", "lilei_example_com", false, "lilei_example_com", "lily_example_com"),
			new Group("1002", "清华摄影社", "周末外拍，欢迎新人", "jim_example_com", true, "jim_example_com")));

	public static GroupManager getInstance() {
		return instance;
	}

	/** The groups of the user logged in. */
	public List<Group> getGroups() {
		List<Group> mine = new ArrayList<Group>();
		for (Group group : groups) {
			if (group.memberIds.contains(ChatManager.getInstance().getUserId())) {
				mine.add(group);
			}
		}
		return mine;
	}

	public Group fetchGroup(String id) throws SdkException {
		for (Group group : groups) {
			if (group.id.equals(id)) {
				return group;
			}
		}
		throw new SdkException("群不存在");
	}

	public void joinGroup(String id) throws SdkException {
		Group group = fetchGroup(id);
		if (group.requiresApproval) {
			throw new SdkException("需要群主同意");
		}
		group.memberIds.add(ChatManager.getInstance().getUserId());
	}

	/** Asks the owner to let the user logged in join. */
	public void requestJoin(String id, String reason) throws SdkException {
		fetchGroup(id).applicants.add(ChatManager.getInstance().getUserId());
	}

	public static final class Group {
		final String id;
		final String name;
		final String description;
		final String ownerName;
		final boolean requiresApproval;
		public final List<String> memberIds;
		public final List<String> applicants = new ArrayList<String>();

		Group(String id, String name, String description, String ownerName, boolean requiresApproval, String... members) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.ownerName = ownerName;
			this.requiresApproval = requiresApproval;
			this.memberIds = new ArrayList<String>(Arrays.asList(members));
		}

		public String getGroupId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getOwnerName() {
			return ownerName;
		}

		public boolean requiresApproval() {
			return requiresApproval;
		}

		public List<String> getMemberIds() {
			return memberIds;
		}
	}
}
